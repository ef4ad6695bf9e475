/*
 * Click listener bound to one activity that routes every click, with the clicked view, to that
 * activity's onCameraSwitchClick.
 */
package com.bravero.module.live.live_record;

import android.view.View;

final class RecordClickListener implements View.OnClickListener {
    private final LiveRecordActivity activity;

    private RecordClickListener(LiveRecordActivity liveRecordActivity) {
        this.activity = liveRecordActivity;
    }

    /**
     * The listener keeps the activity reference for as long as it stays registered.
     */
    public static View.OnClickListener create(LiveRecordActivity liveRecordActivity) {
        return new RecordClickListener(liveRecordActivity);
    }

    @Override
    public void onClick(View view) {
        this.activity.onCameraSwitchClick(view);
    }
}
