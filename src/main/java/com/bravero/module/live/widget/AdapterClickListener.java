/*
 * Turns a click on any view into a call to the adapter's onItemClick with that view. Each create
 * call returns a new listener bound to the given adapter.
 */
package com.bravero.module.live.widget;

import android.view.View;

final class AdapterClickListener implements View.OnClickListener {
    private final BaseRecyclerViewAdapter adapter;

    private AdapterClickListener(BaseRecyclerViewAdapter adapter) {
        this.adapter = adapter;
    }

    public static View.OnClickListener create(BaseRecyclerViewAdapter adapter) {
        return new AdapterClickListener(adapter);
    }

    @Override
    public void onClick(View view) {
        adapter.onItemClick(view);
    }
}
