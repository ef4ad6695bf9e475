/*
 * Holds an adapter and one of its ItemViewHolders, and forwards each click on that view to the
 * adapter's onItemViewClick with the holder and view. Because the holder is captured, each
 * instance serves exactly one holder.
 */
package com.bravero.module.info.subscribed_channels;

import android.view.View;

final class ItemClickListener implements View.OnClickListener {
    private final NewsChannelRVAdapter adapter;
    private final NewsChannelRVAdapter.ItemViewHolder holder;

    private ItemClickListener(NewsChannelRVAdapter adapter, NewsChannelRVAdapter.ItemViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    public static View.OnClickListener create(NewsChannelRVAdapter adapter, NewsChannelRVAdapter.ItemViewHolder holder) {
        return new ItemClickListener(adapter, holder);
    }

    @Override
    public void onClick(View v) {
        adapter.onItemViewClick(holder, v);
    }
}
