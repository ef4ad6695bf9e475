package com.bravero.module.live.live_room;

import rx.functions.Action1;

/**
 * Raw-typed callback, so an argument that is not a Long fails the cast. The Long goes unchanged to
 * updateCountDown with this activity.
 */
final class RoomViewerCountAction implements Action1 {
    private final LiveRoomActivity activity;

    private RoomViewerCountAction(LiveRoomActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(LiveRoomActivity activity) {
        return new RoomViewerCountAction(activity);
    }

    @Override
    public void call(Object data) {
        activity.updateCountDown((Long)data);
    }
}
