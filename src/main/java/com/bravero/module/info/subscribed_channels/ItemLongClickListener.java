/*
 * Long-click listener holding only the adapter. It passes the adapter and the pressed view to the
 * static onItemLongClick and returns that result, which tells Android whether the long click was
 * consumed.
 */
package com.bravero.module.info.subscribed_channels;

import android.view.View;

final class ItemLongClickListener implements View.OnLongClickListener {
    private final NewsChannelRVAdapter adapter;

    private ItemLongClickListener(NewsChannelRVAdapter adapter) {
        this.adapter = adapter;
    }

    public static View.OnLongClickListener create(NewsChannelRVAdapter adapter) {
        return new ItemLongClickListener(adapter);
    }

    @Override
    public boolean onLongClick(View v) {
        return NewsChannelRVAdapter.onItemLongClick(adapter, v);
    }
}
