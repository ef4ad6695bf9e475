package com.bravero.module.live.live_record;

import android.view.View;

/**
 * Forwards a view click to LiveRecordActivity.onLiveEndClick, passing along the
 * activity captured at creation.
 */
final class RecordViewClickA implements View.OnClickListener {
    private final LiveRecordActivity activity;

    private RecordViewClickA(LiveRecordActivity liveRecordActivity) {
        this.activity = liveRecordActivity;
    }

    public static View.OnClickListener create(LiveRecordActivity liveRecordActivity) {
        return new RecordViewClickA(liveRecordActivity);
    }

    @Override
    public void onClick(View view) {
        this.activity.onLiveEndClick(view);
    }
}
