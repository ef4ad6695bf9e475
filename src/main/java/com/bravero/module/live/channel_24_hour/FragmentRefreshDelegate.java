/*
 * Turns a SwipeRefreshLayout pull-to-refresh gesture into a call to
 * LiveTwentyFourFragment.resetAndReload. The only state is the fragment reference given to
 * create(), so one instance can serve any number of refreshes.
 */
package com.bravero.module.live.channel_24_hour;

import android.support.v4.widget.SwipeRefreshLayout;

final class FragmentRefreshDelegate implements SwipeRefreshLayout.OnRefreshListener {
    private final LiveTwentyFourFragment fragment;

    private FragmentRefreshDelegate(LiveTwentyFourFragment fragment) {
        this.fragment = fragment;
    }

    public static SwipeRefreshLayout.OnRefreshListener create(LiveTwentyFourFragment fragment) {
        return new FragmentRefreshDelegate(fragment);
    }

    @Override
    public void onRefresh() {
        fragment.resetAndReload();
    }
}
