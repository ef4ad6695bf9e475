package com.bravero.module.live.live_room;

final class RoomIntegerConsumerTwo implements e.c.c_2 {
    private final LiveRoomActivity activity;

    private RoomIntegerConsumerTwo(LiveRoomActivity liveRoomActivity) {
        activity = liveRoomActivity;
    }

    public static e.c.c_2 create(LiveRoomActivity liveRoomActivity) {
        return new RoomIntegerConsumerTwo(liveRoomActivity);
    }

    @Override
    public void call(Object o) {
        // Forwards to handleCount; the Integer cast fails for any other type, before the handler
        // runs.
        LiveRoomActivity.handleCount(activity, (Integer) o);
    }
}
