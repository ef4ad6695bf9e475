package com.bravero.module.live.live_room;

import e.c.c_2;

/**
 * Raw-typed callback, so an argument that is not a Throwable fails the cast. Errors go to
 * access$9300 with this activity.
 */
final class RoomErrorAction implements c_2 {
    private final LiveRoomActivity activity;

    private RoomErrorAction(LiveRoomActivity activity) {
        this.activity = activity;
    }

    public static c_2 create(LiveRoomActivity activity) {
        return new RoomErrorAction(activity);
    }

    @Override
    public void call(Object data) {
        LiveRoomActivity.access$9300(activity, (Throwable)data);
    }
}
