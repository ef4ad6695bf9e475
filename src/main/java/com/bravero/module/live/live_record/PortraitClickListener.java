package com.bravero.module.live.live_record;

import android.view.View;

/**
 * Routes clicks to onPortraitClick. The activity is captured at creation, and the clicked
 * view comes from the framework.
 */
final class PortraitClickListener implements View.OnClickListener {
    private final LiveRecordActivity activity;

    private PortraitClickListener(LiveRecordActivity liveRecordActivity) {
        this.activity = liveRecordActivity;
    }

    public static View.OnClickListener lambdaFactory$(LiveRecordActivity liveRecordActivity) {
        return new PortraitClickListener(liveRecordActivity);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.activity.onPortraitClick(view);
    }
}
