/*
 * Rx Action1 that casts each emitted value to Integer and forwards it, together with the bound
 * activity, to LiveRoomActivity.handleIndex; a value of another type throws ClassCastException.
 */
package com.bravero.module.live.live_room;

final class RoomIntegerConsumerThree implements rx.functions.Action1 {
    private final LiveRoomActivity activity;

    private RoomIntegerConsumerThree(LiveRoomActivity liveRoomActivity) {
        activity = liveRoomActivity;
    }

    public static rx.functions.Action1 create(LiveRoomActivity liveRoomActivity) {
        return new RoomIntegerConsumerThree(liveRoomActivity);
    }

    @Override
    public void call(Object o) {
        LiveRoomActivity.handleIndex(activity, (Integer) o);
    }
}
