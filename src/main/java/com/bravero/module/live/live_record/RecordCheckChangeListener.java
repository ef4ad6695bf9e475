/*
 * Checked-change listener that relays the toggled compound button and its new state to
 * onDeviceCheckedChanged on the activity captured at creation.
 */
package com.bravero.module.live.live_record;

import android.widget.CompoundButton;

final class RecordCheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    private final LiveRecordActivity activity;

    private RecordCheckChangeListener(LiveRecordActivity liveRecordActivity) {
        this.activity = liveRecordActivity;
    }

    public static CompoundButton.OnCheckedChangeListener create(LiveRecordActivity liveRecordActivity) {
        return new RecordCheckChangeListener(liveRecordActivity);
    }

    /**
     * z carries the new checked state as Android reports it.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        this.activity.onDeviceCheckedChanged(compoundButton, z);
    }
}
