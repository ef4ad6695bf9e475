/*
 * Click listener that calls the static LiveRecordActivity.onCloseClick with the activity captured
 * at creation and the clicked view.
 */
package com.bravero.module.live.live_record;

import android.view.View;

final class RecordCloseClick implements View.OnClickListener {
    private final LiveRecordActivity activity;

    private RecordCloseClick(LiveRecordActivity liveRecordActivity) {
        this.activity = liveRecordActivity;
    }

    public static View.OnClickListener create(LiveRecordActivity liveRecordActivity) {
        return new RecordCloseClick(liveRecordActivity);
    }

    /**
     * The activity is passed in as an argument because the target method is static, not an
     * instance method.
     */
    @Override
    public void onClick(View view) {
        LiveRecordActivity.onCloseClick(this.activity, view);
    }
}
