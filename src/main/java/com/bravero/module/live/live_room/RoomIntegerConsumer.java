package com.bravero.module.live.live_room;

final class RoomIntegerConsumer implements e.c.c_2 {
    private final LiveRoomActivity activity;

    private RoomIntegerConsumer(LiveRoomActivity liveRoomActivity) {
        activity = liveRoomActivity;
    }

    public static e.c.c_2 create(LiveRoomActivity liveRoomActivity) {
        return new RoomIntegerConsumer(liveRoomActivity);
    }

    @Override
    public void call(Object o) {
        // The value is cast to Integer; any other type throws ClassCastException before
        // handleResult runs.
        LiveRoomActivity.handleResult(activity, (Integer) o);
    }
}
