/*
 * Rx Action1 that casts each emitted value to Integer and forwards it, together with the bound
 * activity, to LiveRoomActivity.handleType; a value of another type throws ClassCastException.
 */
package com.bravero.module.live.live_room;

final class RoomIntegerConsumerFive implements rx.functions.Action1 {
    private final LiveRoomActivity activity;

    private RoomIntegerConsumerFive(LiveRoomActivity liveRoomActivity) {
        activity = liveRoomActivity;
    }

    public static rx.functions.Action1 create(LiveRoomActivity liveRoomActivity) {
        return new RoomIntegerConsumerFive(liveRoomActivity);
    }

    @Override
    public void call(Object o) {
        LiveRoomActivity.handleType(activity, (Integer) o);
    }
}
