package com.bravero.module.live.live_record;

import android.widget.CompoundButton;

/**
 * Routes checked changes to onLocationCheckedChanged, passing the activity, the toggled button
 * and its new isChecked state unchanged.
 */
final class LocationCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    private final LiveRecordActivity activity;

    private LocationCheckedChangeListener(LiveRecordActivity liveRecordActivity) {
        this.activity = liveRecordActivity;
    }

    public static CompoundButton.OnCheckedChangeListener lambdaFactory$(LiveRecordActivity liveRecordActivity) {
        return new LocationCheckedChangeListener(liveRecordActivity);
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        this.activity.onLocationCheckedChanged(compoundButton, isChecked);
    }
}
