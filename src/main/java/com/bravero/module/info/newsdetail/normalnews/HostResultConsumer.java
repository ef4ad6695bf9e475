package com.bravero.module.info.newsdetail.normalnews;

import com.bravero.module.info.model.NewsRelated;

import e.c.c_2;

/**
 * Forwards each emitted value to NormalNewsFragment.access$6700; values must be NewsRelated or
 * null, or the cast throws.
 */
final class HostResultConsumer
implements c_2 {
    private final NormalNewsFragment host;

    private HostResultConsumer(NormalNewsFragment normalNewsFragment) {
        this.host = normalNewsFragment;
    }

    public static c_2 create(NormalNewsFragment normalNewsFragment) {
        return new HostResultConsumer(normalNewsFragment);
    }

    @Override
    public void call(Object object) {
        NormalNewsFragment.access$6700(this.host, (NewsRelated)object);
    }
}
