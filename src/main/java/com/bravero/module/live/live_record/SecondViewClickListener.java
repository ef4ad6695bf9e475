package com.bravero.module.live.live_record;

import android.view.View;

/**
 * Routes clicks to onLandscapeClick. lambdaFactory$ makes a new instance on every call, each
 * holding the given activity.
 */
final class SecondViewClickListener implements View.OnClickListener {
    private final LiveRecordActivity activity;

    private SecondViewClickListener(LiveRecordActivity liveRecordActivity) {
        this.activity = liveRecordActivity;
    }

    public static View.OnClickListener lambdaFactory$(LiveRecordActivity liveRecordActivity) {
        return new SecondViewClickListener(liveRecordActivity);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.activity.onLandscapeClick(view);
    }
}
