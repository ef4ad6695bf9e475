package com.bravero.module.live.live_room;

import e.c.b_2;

/**
 * Bound to one activity; each call of a() runs refreshRoom on it.
 */
final class RoomRefreshAction implements b_2 {
    private final LiveRoomActivity activity;

    private RoomRefreshAction(LiveRoomActivity activity) {
        this.activity = activity;
    }

    public static b_2 create(LiveRoomActivity activity) {
        return new RoomRefreshAction(activity);
    }

    @Override
    public void a() {
        activity.refreshRoom();
    }
}
