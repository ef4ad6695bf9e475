/*
 * Forwards RecyclerViewWrapper load-more events to LiveTwentyFourFragment.onScrollEnd and passes
 * index and count through unchanged. Instances come only from create(), each bound to a single
 * fragment for its whole life.
 */
package com.bravero.module.live.channel_24_hour;

import common.utils.widget.RecyclerViewWrapper;

final class FragmentScrollDelegate implements RecyclerViewWrapper.OnLoadMoreListener {
    private final LiveTwentyFourFragment fragment;

    private FragmentScrollDelegate(LiveTwentyFourFragment fragment) {
        this.fragment = fragment;
    }

    public static RecyclerViewWrapper.OnLoadMoreListener create(LiveTwentyFourFragment fragment) {
        return new FragmentScrollDelegate(fragment);
    }

    @Override
    public void onLoadMore(int index, int count) {
        fragment.onScrollEnd(index, count);
    }
}
