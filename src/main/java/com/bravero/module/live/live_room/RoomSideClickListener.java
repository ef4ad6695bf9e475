/*
 * Click listener that forwards each clicked view to the bound activity's selectEmoji6; it holds no
 * state besides the activity reference, which lives as long as the listener.
 */
package com.bravero.module.live.live_room;

import android.view.View;

final class RoomSideClickListener implements View.OnClickListener {
    private final LiveRoomActivity activity;

    private RoomSideClickListener(LiveRoomActivity liveRoomActivity) {
        activity = liveRoomActivity;
    }

    public static View.OnClickListener create(LiveRoomActivity liveRoomActivity) {
        return new RoomSideClickListener(liveRoomActivity);
    }

    @Override
    public void onClick(View view) {
        activity.selectEmoji6(view);
    }
}
