/*
 * Click listener bound to one activity; each click passes the activity and the clicked view to the
 * static LiveRoomActivity.handleQuaternaryClick, which holds all the logic for this click.
 */
package com.bravero.module.live.live_room;

import android.view.View;

final class RoomQuaternaryClickListener implements View.OnClickListener {
    private final LiveRoomActivity activity;

    private RoomQuaternaryClickListener(LiveRoomActivity liveRoomActivity) {
        activity = liveRoomActivity;
    }

    public static View.OnClickListener create(LiveRoomActivity liveRoomActivity) {
        return new RoomQuaternaryClickListener(liveRoomActivity);
    }

    @Override
    public void onClick(View view) {
        LiveRoomActivity.handleQuaternaryClick(activity, view);
    }
}
