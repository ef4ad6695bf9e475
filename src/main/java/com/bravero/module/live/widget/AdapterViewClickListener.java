/*
 * Routes a click to the adapter's onItemViewClick, passing the clicked view. It differs from the
 * item-click listener only in which adapter method it calls.
 */
package com.bravero.module.live.widget;

import android.view.View;

final class AdapterViewClickListener implements View.OnClickListener {
    private final BaseRecyclerViewAdapter adapter;

    private AdapterViewClickListener(BaseRecyclerViewAdapter adapter) {
        this.adapter = adapter;
    }

    public static View.OnClickListener create(BaseRecyclerViewAdapter adapter) {
        return new AdapterViewClickListener(adapter);
    }

    @Override
    public void onClick(View view) {
        adapter.onItemViewClick(view);
    }
}
