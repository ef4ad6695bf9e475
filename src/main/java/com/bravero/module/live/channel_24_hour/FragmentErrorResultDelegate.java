package com.bravero.module.live.channel_24_hour;

/**
 * The argument must be a Throwable; it is cast and passed to onFirstPageError.
 */
final class FragmentErrorResultDelegate implements e.c.c_2 {
    private final LiveTwentyFourFragment fragment;

    private FragmentErrorResultDelegate(LiveTwentyFourFragment fragment) {
        this.fragment = fragment;
    }

    public static e.c.c_2 create(LiveTwentyFourFragment fragment) {
        return new FragmentErrorResultDelegate(fragment);
    }

    @Override
    public void call(Object p1) {
        fragment.onFirstPageError((Throwable) p1);
    }
}
