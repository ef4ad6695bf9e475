/*
 * Bound to one activity. Every click hands the clicked view to that activity's onRoomControlClick,
 * and create is the only way to build an instance.
 */
package com.bravero.module.live.live_room;

import android.view.View;

final class RoomControlClickListener implements View.OnClickListener {
    private final LiveRoomActivity activity;

    private RoomControlClickListener(LiveRoomActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(LiveRoomActivity activity) {
        return new RoomControlClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        activity.onRoomControlClick(v);
    }
}
