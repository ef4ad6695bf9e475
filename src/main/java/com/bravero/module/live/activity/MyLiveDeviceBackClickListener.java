/*
 * Toolbar navigation listener that forwards each click to MyLiveDeviceActivity's onBackClick,
 * which finishes the activity and returns to the previous screen.
 */
package com.bravero.module.live.activity;

import android.view.View;

final class MyLiveDeviceBackClickListener implements View.OnClickListener {

    private final MyLiveDeviceActivity activity;

    private MyLiveDeviceBackClickListener(MyLiveDeviceActivity activity) {
        this.activity = activity;
    }

    /**
     * Factory used in initContent.
     */
    public static View.OnClickListener create(MyLiveDeviceActivity activity) {
        return new MyLiveDeviceBackClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        activity.onBackClick(v);
    }
}
