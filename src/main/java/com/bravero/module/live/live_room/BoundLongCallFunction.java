package com.bravero.module.live.live_room;

final class BoundLongCallFunction implements e.c.o {
    private final int roomId;

    private BoundLongCallFunction(int i) {
        roomId = i;
    }

    public static e.c.o create(int i) {
        return new BoundLongCallFunction(i);
    }

    @Override
    public Object call(Object o) {
        // roomId is fixed at creation; a non-Long argument throws ClassCastException here.
        return LiveRoomActivity.countDownRemaining(roomId, (Long) o);
    }
}
