package com.bravero.module.live.live_record;

import android.view.View;

/**
 * Routes clicks to onCountdownCancelClick. The final field keeps the activity reachable while a
 * view holds this listener.
 */
final class CountdownCancelClickListener implements View.OnClickListener {
    private final LiveRecordActivity activity;

    private CountdownCancelClickListener(LiveRecordActivity liveRecordActivity) {
        this.activity = liveRecordActivity;
    }

    public static View.OnClickListener lambdaFactory$(LiveRecordActivity liveRecordActivity) {
        return new CountdownCancelClickListener(liveRecordActivity);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.activity.onCountdownCancelClick(view);
    }
}
