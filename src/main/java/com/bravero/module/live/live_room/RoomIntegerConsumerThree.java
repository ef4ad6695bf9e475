package com.bravero.module.live.live_room;

final class RoomIntegerConsumerThree implements e.c.c_2 {
    private final LiveRoomActivity activity;

    private RoomIntegerConsumerThree(LiveRoomActivity liveRoomActivity) {
        activity = liveRoomActivity;
    }

    public static e.c.c_2 create(LiveRoomActivity liveRoomActivity) {
        return new RoomIntegerConsumerThree(liveRoomActivity);
    }

    @Override
    public void call(Object o) {
        // Forwards to handleIndex; a non-Integer value throws ClassCastException here rather than
        // inside the handler.
        LiveRoomActivity.handleIndex(activity, (Integer) o);
    }
}
