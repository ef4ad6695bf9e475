/*
 * Adapts an RxJava error callback to LiveTwentyFourFragment.onFirstPageError by casting the
 * emitted value to Throwable. It is built only through create() and holds one fixed fragment
 * reference.
 */
package com.bravero.module.live.channel_24_hour;

final class FragmentErrorResultDelegate implements rx.functions.Action1 {
    private final LiveTwentyFourFragment fragment;

    private FragmentErrorResultDelegate(LiveTwentyFourFragment fragment) {
        this.fragment = fragment;
    }

    public static rx.functions.Action1 create(LiveTwentyFourFragment fragment) {
        return new FragmentErrorResultDelegate(fragment);
    }

    @Override
    public void call(Object p1) {
        fragment.onFirstPageError((Throwable) p1);
    }
}
