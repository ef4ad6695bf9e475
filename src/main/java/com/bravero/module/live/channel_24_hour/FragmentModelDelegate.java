/*
 * Passes each value emitted by an RxJava stream to LiveTwentyFourFragment.onFirstPageLoaded after
 * casting it to ModelBase. It is built only through create() and keeps one fixed fragment
 * reference.
 */
package com.bravero.module.live.channel_24_hour;

import common.utils.model.ModelBase;

final class FragmentModelDelegate implements rx.functions.Action1 {
    private final LiveTwentyFourFragment fragment;

    private FragmentModelDelegate(LiveTwentyFourFragment fragment) {
        this.fragment = fragment;
    }

    public static rx.functions.Action1 create(LiveTwentyFourFragment fragment) {
        return new FragmentModelDelegate(fragment);
    }

    @Override
    public void call(Object p1) {
        fragment.onFirstPageLoaded((ModelBase) p1);
    }
}
