package com.bravero.module.live.channel_24_hour;

/**
 * Its a() calls the fragment's openLiveRoom; it holds no state beyond the fragment reference.
 */
final class FragmentRunnableDelegate implements e.c.b_2 {
    private final LiveTwentyFourFragment fragment;

    private FragmentRunnableDelegate(LiveTwentyFourFragment fragment) {
        this.fragment = fragment;
    }

    public static e.c.b_2 create(LiveTwentyFourFragment fragment) {
        return new FragmentRunnableDelegate(fragment);
    }

    @Override
    public void a() {
        fragment.openLiveRoom();
    }
}
