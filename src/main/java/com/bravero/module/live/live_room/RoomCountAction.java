package com.bravero.module.live.live_room;

import rx.functions.Action1;

/**
 * Shared stateless action with no activity reference. Each Integer count goes to the static
 * LiveRoomActivity.showPlayerError.
 */
final class RoomCountAction implements Action1<Integer> {
    private static final RoomCountAction INSTANCE = new RoomCountAction();

    private RoomCountAction() {
    }

    public static Action1<Integer> getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Integer count) {
        LiveRoomActivity.showPlayerError(count);
    }
}
