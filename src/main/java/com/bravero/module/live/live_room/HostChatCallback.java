package com.bravero.module.live.live_room;

import rx.Subscriber;

/**
 * Subscription callback that hands the subscriber to {@link LiveRoomHostChatAdapter}.
 */
final class HostChatCallback implements rx.Observable.OnSubscribe {
    private final LiveRoomHostChatAdapter adapter;

    private HostChatCallback(final LiveRoomHostChatAdapter adapter) {
        this.adapter = adapter;
    }

    public static rx.Observable.OnSubscribe create(final LiveRoomHostChatAdapter adapter) {
        return new HostChatCallback(adapter);
    }

    /**
     * Passes the adapter and the value, cast to Subscriber, to LiveRoomHostChatAdapter.fetchStickyChats.
     */
    @Override
    public void call(final Object o) {
        adapter.fetchStickyChats((Subscriber) o);
    }
}
