package com.bravero.module.live.live_record;

import android.view.View;

/**
 * Forwards a view click to LiveRecordActivity.onLiveEndClick, passing along the
 * activity captured at creation.
 */
final class RecordLiveEndClick implements View.OnClickListener {
    private final LiveRecordActivity activity;

    private RecordLiveEndClick(LiveRecordActivity liveRecordActivity) {
        this.activity = liveRecordActivity;
    }

    public static View.OnClickListener create(LiveRecordActivity liveRecordActivity) {
        return new RecordLiveEndClick(liveRecordActivity);
    }

    @Override
    public void onClick(View view) {
        this.activity.onLiveEndClick(view);
    }
}
