/*
 * Click listener bound to one activity; each click passes the activity and the clicked view to the
 * static LiveRoomActivity.handleRoomClick, which holds all the logic.
 */
package com.bravero.module.live.live_room;

import android.view.View;

final class RoomViewClickListener implements View.OnClickListener {
    private final LiveRoomActivity activity;

    private RoomViewClickListener(LiveRoomActivity liveRoomActivity) {
        activity = liveRoomActivity;
    }

    public static View.OnClickListener create(LiveRoomActivity liveRoomActivity) {
        return new RoomViewClickListener(liveRoomActivity);
    }

    @Override
    public void onClick(View view) {
        LiveRoomActivity.handleRoomClick(activity, view);
    }
}
