package com.bravero.module.info.newsdetail.normalnews;

import e.c.c_2;

/**
 * Binds a fragment and a flag, so each emitted value reaches NormalNewsFragment.access$7100
 * together with that same flag.
 */
final class FlaggedResultConsumer
implements c_2 {
    private final NormalNewsFragment host;
    private final boolean flag;

    private FlaggedResultConsumer(NormalNewsFragment normalNewsFragment, boolean flag) {
        this.host = normalNewsFragment;
        this.flag = flag;
    }

    public static c_2 create(NormalNewsFragment normalNewsFragment, boolean flag) {
        return new FlaggedResultConsumer(normalNewsFragment, flag);
    }

    @Override
    public void call(Object object) {
        NormalNewsFragment.access$7100(this.host, this.flag, object);
    }
}
