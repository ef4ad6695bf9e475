package com.bravero.module.live.live_room;

import common.utils.model.ModelBase;

import rx.functions.Action1;

/**
 * Raw-typed callback, so an argument that is not a ModelBase fails the cast before reaching
 * handleLiveInfo with this activity.
 */
final class RoomInfoAction implements Action1 {
    private final LiveRoomActivity activity;

    private RoomInfoAction(LiveRoomActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(LiveRoomActivity activity) {
        return new RoomInfoAction(activity);
    }

    @Override
    public void call(Object data) {
        activity.handleLiveInfo((ModelBase) data);
    }
}
