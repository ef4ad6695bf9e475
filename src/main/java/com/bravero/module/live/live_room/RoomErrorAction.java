package com.bravero.module.live.live_room;

import rx.functions.Action1;

/**
 * Raw-typed callback, so an argument that is not a Throwable fails the cast. Errors go to
 * handleLoadError with this activity.
 */
final class RoomErrorAction implements Action1 {
    private final LiveRoomActivity activity;

    private RoomErrorAction(LiveRoomActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(LiveRoomActivity activity) {
        return new RoomErrorAction(activity);
    }

    @Override
    public void call(Object data) {
        activity.handleLoadError((Throwable)data);
    }
}
