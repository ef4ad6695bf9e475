package com.bravero.module.live.live_room;

import common.utils.model.ModelBase;

import e.c.c_2;

/**
 * Raw-typed callback, so an argument that is not a ModelBase fails the cast before reaching
 * access$9000 with this activity.
 */
final class RoomInfoAction implements c_2 {
    private final LiveRoomActivity activity;

    private RoomInfoAction(LiveRoomActivity activity) {
        this.activity = activity;
    }

    public static c_2 create(LiveRoomActivity activity) {
        return new RoomInfoAction(activity);
    }

    @Override
    public void call(Object data) {
        LiveRoomActivity.access$9000(activity, (ModelBase) data);
    }
}
