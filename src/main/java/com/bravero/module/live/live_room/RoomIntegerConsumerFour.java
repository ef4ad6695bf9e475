package com.bravero.module.live.live_room;

final class RoomIntegerConsumerFour implements e.c.c_2 {
    private final LiveRoomActivity activity;

    private RoomIntegerConsumerFour(LiveRoomActivity liveRoomActivity) {
        activity = liveRoomActivity;
    }

    public static e.c.c_2 create(LiveRoomActivity liveRoomActivity) {
        return new RoomIntegerConsumerFour(liveRoomActivity);
    }

    @Override
    public void call(Object o) {
        // The cast to Integer happens here; values of any other type fail before handleState runs.
        LiveRoomActivity.handleState(activity, (Integer) o);
    }
}
