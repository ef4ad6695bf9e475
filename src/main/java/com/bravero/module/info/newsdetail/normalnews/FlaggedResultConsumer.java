package com.bravero.module.info.newsdetail.normalnews;

import rx.functions.Action1;

/**
 * Binds a fragment and a flag, so each emitted value reaches NormalNewsFragment.showRelatedLayout
 * together with that same flag.
 */
final class FlaggedResultConsumer
implements Action1 {
    private final NormalNewsFragment host;
    private final boolean flag;

    private FlaggedResultConsumer(NormalNewsFragment normalNewsFragment, boolean flag) {
        this.host = normalNewsFragment;
        this.flag = flag;
    }

    public static Action1 create(NormalNewsFragment normalNewsFragment, boolean flag) {
        return new FlaggedResultConsumer(normalNewsFragment, flag);
    }

    @Override
    public void call(Object object) {
        this.host.showRelatedLayout(this.flag, object);
    }
}
