/*
 * Adapts an RxJava error callback to LiveTwentyFourFragment.onNextPageError by casting the emitted
 * value to Throwable. A value of any other type would throw ClassCastException inside call().
 */
package com.bravero.module.live.channel_24_hour;

final class FragmentErrorDelegate implements rx.functions.Action1 {
    private final LiveTwentyFourFragment fragment;

    private FragmentErrorDelegate(LiveTwentyFourFragment fragment) {
        this.fragment = fragment;
    }

    public static rx.functions.Action1 create(LiveTwentyFourFragment fragment) {
        return new FragmentErrorDelegate(fragment);
    }

    @Override
    public void call(Object p1) {
        fragment.onNextPageError((Throwable) p1);
    }
}
