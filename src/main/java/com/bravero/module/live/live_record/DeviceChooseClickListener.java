/*
 * Click listener that captures the activity and sends every click, with the clicked view, to
 * onDeviceChooseClick.
 */
package com.bravero.module.live.live_record;

import android.view.View;

final class DeviceChooseClickListener implements View.OnClickListener {
    private final LiveRecordActivity activity;

    private DeviceChooseClickListener(LiveRecordActivity liveRecordActivity) {
        this.activity = liveRecordActivity;
    }

    public static View.OnClickListener lambdaFactory$(LiveRecordActivity liveRecordActivity) {
        // Each call makes a new listener bound to the given activity, so instances are not shared
        // between activities.
        return new DeviceChooseClickListener(liveRecordActivity);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.activity.onDeviceChooseClick(view);
    }
}
