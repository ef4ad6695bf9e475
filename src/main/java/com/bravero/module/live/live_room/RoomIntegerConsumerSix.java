/*
 * Rx Action1 that casts each emitted value to Integer and passes it, with the bound activity, to
 * LiveRoomActivity.handleStatus; a value of another type throws ClassCastException.
 */
package com.bravero.module.live.live_room;

final class RoomIntegerConsumerSix implements rx.functions.Action1 {
    private final LiveRoomActivity activity;

    private RoomIntegerConsumerSix(LiveRoomActivity liveRoomActivity) {
        activity = liveRoomActivity;
    }

    public static rx.functions.Action1 create(LiveRoomActivity liveRoomActivity) {
        return new RoomIntegerConsumerSix(liveRoomActivity);
    }

    @Override
    public void call(Object o) {
        LiveRoomActivity.handleStatus(activity, (Integer) o);
    }
}
