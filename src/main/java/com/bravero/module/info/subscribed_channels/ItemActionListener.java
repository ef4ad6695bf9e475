/*
 * Click listener bound to one adapter and one ItemViewHolder. onClick hands both, plus the clicked
 * view, to the static NewsChannelRVAdapter.onItemAction. Because the holder is captured, an
 * instance serves a single holder rather than being shared.
 */
package com.bravero.module.info.subscribed_channels;

import android.view.View;

final class ItemActionListener implements View.OnClickListener {
    private final NewsChannelRVAdapter adapter;
    private final NewsChannelRVAdapter.ItemViewHolder holder;

    private ItemActionListener(NewsChannelRVAdapter adapter, NewsChannelRVAdapter.ItemViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    public static View.OnClickListener create(NewsChannelRVAdapter adapter, NewsChannelRVAdapter.ItemViewHolder holder) {
        return new ItemActionListener(adapter, holder);
    }

    @Override
    public void onClick(View v) {
        NewsChannelRVAdapter.onItemAction(adapter, holder, v);
    }
}
