/*
 * Stateless singleton ActivityTracker listener that forwards every activity state change, with its
 * event code, to the static VideoPlayerView.onActivityStateChanged; one shared instance serves all
 * registrations.
 */
package com.bravero.common.videosdk.videoplayer;

import android.app.Activity;

import com.bravero.base_utilities.ActivityTracker;

final class BrightnessCallback implements ActivityTracker.ActivityListener {
    private static final BrightnessCallback INSTANCE = new BrightnessCallback();

    private BrightnessCallback(){}

    public static ActivityTracker.ActivityListener getInstance(){
        return INSTANCE;
    }

    @Override
    public void onStateChanged(Activity activity, int event) {
        VideoPlayerView.onActivityStateChanged(activity, event);
    }
}
