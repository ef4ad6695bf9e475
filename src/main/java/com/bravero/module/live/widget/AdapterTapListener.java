/*
 * Routes a click on a view to the adapter's onErrorTap with that view. Each create call returns a
 * new listener bound to the given adapter.
 */
package com.bravero.module.live.widget;

import android.view.View;

final class AdapterTapListener implements View.OnClickListener {
    private final BaseRecyclerViewAdapter adapter;

    private AdapterTapListener(BaseRecyclerViewAdapter adapter) {
        this.adapter = adapter;
    }

    public static View.OnClickListener create(BaseRecyclerViewAdapter adapter) {
        return new AdapterTapListener(adapter);
    }

    @Override
    public void onClick(View view) {
        adapter.onErrorTap(view);
    }
}
