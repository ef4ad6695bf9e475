/*
 * Adapts activity lifecycle callbacks from ActivityTracker to the player. Each state change is
 * passed unchanged, with the activity and its event code, to the LiveVideoPlayer given at
 * creation.
 */
package com.bravero.common.videosdk.videoplayer;

import android.app.Activity;

import com.bravero.base_utilities.ActivityTracker;

final class ActivityEventHandler implements ActivityTracker.ActivityListener {

    private final LiveVideoPlayer player;

    private ActivityEventHandler(LiveVideoPlayer player) {
        this.player = player;
    }

    public static ActivityTracker.ActivityListener create(LiveVideoPlayer player){
        return new ActivityEventHandler(player);
    }

    @Override
    public void onStateChanged(Activity activity, int event) {
        player.onActivityStateChanged(activity, event);
    }
}
