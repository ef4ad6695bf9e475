package com.bravero.module.live.live_record;

import android.view.View;

/**
 * Routes clicks to onClearTopicsClick. The activity is captured at creation, and the clicked
 * view is passed through unchanged.
 */
final class ClearTopicsClickListener implements View.OnClickListener {
    private final LiveRecordActivity activity;

    private ClearTopicsClickListener(LiveRecordActivity liveRecordActivity) {
        this.activity = liveRecordActivity;
    }

    public static View.OnClickListener lambdaFactory$(LiveRecordActivity liveRecordActivity) {
        return new ClearTopicsClickListener(liveRecordActivity);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.activity.onClearTopicsClick(view);
    }
}
