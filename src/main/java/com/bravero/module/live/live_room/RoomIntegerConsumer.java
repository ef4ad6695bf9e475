/*
 * Rx Action1 that casts each emitted value to Integer and passes it, with the bound activity, to
 * LiveRoomActivity.handleResult; a value of another type throws ClassCastException.
 */
package com.bravero.module.live.live_room;

final class RoomIntegerConsumer implements rx.functions.Action1 {
    private final LiveRoomActivity activity;

    private RoomIntegerConsumer(LiveRoomActivity liveRoomActivity) {
        activity = liveRoomActivity;
    }

    public static rx.functions.Action1 create(LiveRoomActivity liveRoomActivity) {
        return new RoomIntegerConsumer(liveRoomActivity);
    }

    @Override
    public void call(Object o) {
        LiveRoomActivity.handleResult(activity, (Integer) o);
    }
}
