/*
 * Toolbar navigation listener that forwards each click to the reserve page's onBackClick, which
 * just finishes that activity.
 */
package com.bravero.module.live.activity;

import android.view.View;

final class LiveReserveBackClickListener implements View.OnClickListener {

    private final LiveReserveActivity activity;

    private LiveReserveBackClickListener(LiveReserveActivity activity) {
        this.activity = activity;
    }

    /**
     * Factory used in initContent.
     */
    public static View.OnClickListener create(LiveReserveActivity activity) {
        return new LiveReserveBackClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        activity.onBackClick(v);
    }
}
