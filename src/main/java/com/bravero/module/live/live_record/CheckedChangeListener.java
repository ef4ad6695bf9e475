package com.bravero.module.live.live_record;

import android.widget.CompoundButton;

/**
 * Checked-state listener routed to onLightCheckedChanged. The toggled button and its new isChecked
 * state are passed through together with the captured activity.
 */
final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    private final LiveRecordActivity activity;

    private CheckedChangeListener(LiveRecordActivity liveRecordActivity) {
        this.activity = liveRecordActivity;
    }

    public static CompoundButton.OnCheckedChangeListener lambdaFactory$(LiveRecordActivity liveRecordActivity) {
        return new CheckedChangeListener(liveRecordActivity);
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        this.activity.onLightCheckedChanged(compoundButton, isChecked);
    }
}
