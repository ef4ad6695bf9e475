/*
 * Rx Action1 that casts each emitted value to Integer and passes it, with the bound activity, to
 * LiveRoomActivity.handleCount; a value of another type throws ClassCastException.
 */
package com.bravero.module.live.live_room;

final class RoomIntegerConsumerTwo implements rx.functions.Action1 {
    private final LiveRoomActivity activity;

    private RoomIntegerConsumerTwo(LiveRoomActivity liveRoomActivity) {
        activity = liveRoomActivity;
    }

    public static rx.functions.Action1 create(LiveRoomActivity liveRoomActivity) {
        return new RoomIntegerConsumerTwo(liveRoomActivity);
    }

    @Override
    public void call(Object o) {
        LiveRoomActivity.handleCount(activity, (Integer) o);
    }
}
