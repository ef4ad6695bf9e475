package com.bravero.module.live.live_record;

import android.view.View;

/**
 * Routes clicks to onCountdownCancelClick. The final field keeps the activity reachable while a
 * view holds this listener.
 */
final class ViewClickListenerAlt implements View.OnClickListener {
    private final LiveRecordActivity activity;

    private ViewClickListenerAlt(LiveRecordActivity liveRecordActivity) {
        this.activity = liveRecordActivity;
    }

    public static View.OnClickListener lambdaFactory$(LiveRecordActivity liveRecordActivity) {
        return new ViewClickListenerAlt(liveRecordActivity);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.activity.onCountdownCancelClick(view);
    }
}
