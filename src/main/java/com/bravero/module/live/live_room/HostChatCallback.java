package com.bravero.module.live.live_room;

import e.i_2;

/**
 * Subscription callback that hands the subscriber to {@link LiveRoomHostChatAdapter}.
 */
final class HostChatCallback implements e.c_2.a_2 {
    private final LiveRoomHostChatAdapter adapter;

    private HostChatCallback(final LiveRoomHostChatAdapter adapter) {
        this.adapter = adapter;
    }

    public static e.c_2.a_2 create(final LiveRoomHostChatAdapter adapter) {
        return new HostChatCallback(adapter);
    }

    /**
     * Passes the adapter and the value, cast to i_2, to LiveRoomHostChatAdapter.access$7600.
     */
    @Override
    public void call(final Object o) {
        LiveRoomHostChatAdapter.access$7600(adapter, (i_2) o);
    }
}
