package com.bravero.module.live.live_record;

import android.view.View;

/**
 * Routes clicks to LiveRecordActivity.onStartLiveClick. The activity reference is held
 * for as long as the listener lives.
 */
final class RecordStartLiveClick implements View.OnClickListener {
    private final LiveRecordActivity activity;

    private RecordStartLiveClick(LiveRecordActivity liveRecordActivity) {
        this.activity = liveRecordActivity;
    }

    public static View.OnClickListener create(LiveRecordActivity liveRecordActivity) {
        return new RecordStartLiveClick(liveRecordActivity);
    }

    @Override
    public void onClick(View view) {
        this.activity.onStartLiveClick(view);
    }
}
