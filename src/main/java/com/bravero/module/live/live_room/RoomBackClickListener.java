/*
 * Click listener that hands the clicked view to the bound activity's showNetError; it keeps a
 * strong reference to the activity for as long as the view holds the listener.
 */
package com.bravero.module.live.live_room;

import android.view.View;

final class RoomBackClickListener implements View.OnClickListener {
    private final LiveRoomActivity activity;

    private RoomBackClickListener(LiveRoomActivity liveRoomActivity) {
        activity = liveRoomActivity;
    }

    public static View.OnClickListener create(LiveRoomActivity liveRoomActivity) {
        return new RoomBackClickListener(liveRoomActivity);
    }

    @Override
    public void onClick(View view) {
        activity.showNetError(view);
    }
}
