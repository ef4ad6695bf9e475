package com.bravero.module.live.live_room;

import e.c.c_2;

/**
 * Shared stateless action with no activity reference. Each Integer count goes to the static
 * LiveRoomActivity.access$9500.
 */
final class RoomCountAction implements c_2<Integer> {
    private static final RoomCountAction INSTANCE = new RoomCountAction();

    private RoomCountAction() {
    }

    public static c_2<Integer> getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Integer count) {
        LiveRoomActivity.access$9500(count);
    }
}
