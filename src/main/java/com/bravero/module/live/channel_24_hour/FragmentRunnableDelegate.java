package com.bravero.module.live.channel_24_hour;

/**
 * Its call() calls the fragment's openLiveRoom; it holds no state beyond the fragment reference.
 */
final class FragmentRunnableDelegate implements rx.functions.Action0 {
    private final LiveTwentyFourFragment fragment;

    private FragmentRunnableDelegate(LiveTwentyFourFragment fragment) {
        this.fragment = fragment;
    }

    public static rx.functions.Action0 create(LiveTwentyFourFragment fragment) {
        return new FragmentRunnableDelegate(fragment);
    }

    @Override
    public void call() {
        fragment.openLiveRoom();
    }
}
