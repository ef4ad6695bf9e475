/*
 * Click listener bound to one activity; each click passes the activity and the clicked view to the
 * static LiveRoomActivity.handleSecondaryClick, which holds all the logic.
 */
package com.bravero.module.live.live_room;

import android.view.View;

final class RoomSecondaryClickListener implements View.OnClickListener {
    private final LiveRoomActivity activity;

    private RoomSecondaryClickListener(LiveRoomActivity liveRoomActivity) {
        activity = liveRoomActivity;
    }

    public static View.OnClickListener create(LiveRoomActivity liveRoomActivity) {
        return new RoomSecondaryClickListener(liveRoomActivity);
    }

    @Override
    public void onClick(View view) {
        LiveRoomActivity.handleSecondaryClick(activity, view);
    }
}
