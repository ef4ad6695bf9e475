package com.bravero.module.live.live_record;

import android.view.View;

/**
 * Forwards clicks to onAddTopicClick. The activity is captured at creation, and the clicked
 * view is passed through unchanged.
 */
final class ViewClickListener implements View.OnClickListener {
    private final LiveRecordActivity activity;

    private ViewClickListener(LiveRecordActivity liveRecordActivity) {
        this.activity = liveRecordActivity;
    }

    public static View.OnClickListener lambdaFactory$(LiveRecordActivity liveRecordActivity) {
        return new ViewClickListener(liveRecordActivity);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.activity.onAddTopicClick(view);
    }
}
