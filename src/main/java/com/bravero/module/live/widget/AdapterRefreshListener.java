/*
 * Forwards a swipe-to-refresh gesture to the adapter's onRefreshStart. The constructor is private,
 * so instances come only from create, each bound to one adapter.
 */
package com.bravero.module.live.widget;

import android.support.v4.widget.SwipeRefreshLayout;

final class AdapterRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    private final BaseRecyclerViewAdapter adapter;

    private AdapterRefreshListener(BaseRecyclerViewAdapter adapter) {
        this.adapter = adapter;
    }

    public static SwipeRefreshLayout.OnRefreshListener create(BaseRecyclerViewAdapter adapter) {
        return new AdapterRefreshListener(adapter);
    }

    @Override
    public void onRefresh() {
        adapter.onRefreshStart();
    }
}
