package com.bravero.module.live.live_room;

import e.c.c_2;

/**
 * Raw-typed callback, so an argument that is not a Long fails the cast. The Long goes unchanged to
 * access$8300 with this activity.
 */
final class RoomViewerCountAction implements c_2 {
    private final LiveRoomActivity activity;

    private RoomViewerCountAction(LiveRoomActivity activity) {
        this.activity = activity;
    }

    public static c_2 create(LiveRoomActivity activity) {
        return new RoomViewerCountAction(activity);
    }

    @Override
    public void call(Object data) {
        LiveRoomActivity.access$8300(activity, (Long)data);
    }
}
