/*
 * Click listener bound to one activity; each click passes the activity and the clicked view to the
 * static LiveRoomActivity.handleTertiaryClick, which holds all the logic.
 */
package com.bravero.module.live.live_room;

import android.view.View;

final class RoomTertiaryClickListener implements View.OnClickListener {
    private final LiveRoomActivity activity;

    private RoomTertiaryClickListener(LiveRoomActivity liveRoomActivity) {
        activity = liveRoomActivity;
    }

    public static View.OnClickListener create(LiveRoomActivity liveRoomActivity) {
        return new RoomTertiaryClickListener(liveRoomActivity);
    }

    @Override
    public void onClick(View view) {
        LiveRoomActivity.handleTertiaryClick(activity, view);
    }
}
