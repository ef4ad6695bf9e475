/*
 * Checked-state listener that holds the activity and sends every toggle, with the toggled button
 * and its isChecked value, to the static lambda$getTitlePopWindowView$20.
 */
package com.bravero.module.live.live_record;

import android.widget.CompoundButton;

final class CheckedChangeListenerFourth implements CompoundButton.OnCheckedChangeListener {
    private final LiveRecordActivity activity;

    private CheckedChangeListenerFourth(LiveRecordActivity liveRecordActivity) {
        this.activity = liveRecordActivity;
    }

    public static CompoundButton.OnCheckedChangeListener lambdaFactory$(LiveRecordActivity liveRecordActivity) {
        return new CheckedChangeListenerFourth(liveRecordActivity);
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // The activity comes first in the call because the static target has no instance of its
        // own.
        LiveRecordActivity.lambda$getTitlePopWindowView$20(this.activity, compoundButton, isChecked);
    }
}
