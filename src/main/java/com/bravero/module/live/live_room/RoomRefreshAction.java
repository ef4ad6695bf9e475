package com.bravero.module.live.live_room;

import rx.functions.Action0;

/**
 * Bound to one activity; each call of call() runs refreshRoom on it.
 */
final class RoomRefreshAction implements Action0 {
    private final LiveRoomActivity activity;

    private RoomRefreshAction(LiveRoomActivity activity) {
        this.activity = activity;
    }

    public static Action0 create(LiveRoomActivity activity) {
        return new RoomRefreshAction(activity);
    }

    @Override
    public void call() {
        activity.refreshRoom();
    }
}
