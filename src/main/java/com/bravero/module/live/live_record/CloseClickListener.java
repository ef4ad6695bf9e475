/*
 * Click listener that holds the activity and forwards each click, with the clicked view, to
 * onCloseClick.
 */
package com.bravero.module.live.live_record;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
    /**
     * The activity stays reachable through this final field for as long as a view keeps the
     * listener.
     */
    private final LiveRecordActivity activity;

    private CloseClickListener(LiveRecordActivity liveRecordActivity) {
        this.activity = liveRecordActivity;
    }

    public static View.OnClickListener lambdaFactory$(LiveRecordActivity liveRecordActivity) {
        return new CloseClickListener(liveRecordActivity);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.activity.onCloseClick(view);
    }
}
