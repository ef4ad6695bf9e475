package com.bravero.module.live.live_record;

import android.view.View;

/**
 * Routes clicks to onLandscapeClick. lambdaFactory$ makes a new instance on every call, each
 * holding the given activity.
 */
final class LandscapeClickListener implements View.OnClickListener {
    private final LiveRecordActivity activity;

    private LandscapeClickListener(LiveRecordActivity liveRecordActivity) {
        this.activity = liveRecordActivity;
    }

    public static View.OnClickListener lambdaFactory$(LiveRecordActivity liveRecordActivity) {
        return new LandscapeClickListener(liveRecordActivity);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.activity.onLandscapeClick(view);
    }
}
