package com.bravero.module.info.newsdetail.normalnews;

import com.bravero.module.info.model.NewsRelated;

import rx.functions.Action1;

/**
 * Forwards each emitted value to NormalNewsFragment.onRelatedLoaded; values must be NewsRelated or
 * null, or the cast throws.
 */
final class HostResultConsumer
implements Action1 {
    private final NormalNewsFragment host;

    private HostResultConsumer(NormalNewsFragment normalNewsFragment) {
        this.host = normalNewsFragment;
    }

    public static Action1 create(NormalNewsFragment normalNewsFragment) {
        return new HostResultConsumer(normalNewsFragment);
    }

    @Override
    public void call(Object newsRelated) {
        this.host.onRelatedLoaded((NewsRelated)newsRelated);
    }
}
