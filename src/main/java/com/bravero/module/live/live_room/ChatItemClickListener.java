/*
 * Click listener that holds an adapter and a list position. On each click it calls the adapter's
 * onZanClick with that position and the clicked view.
 */
package com.bravero.module.live.live_room;

import android.view.View;

/**
 * Implementation for {@link View.OnClickListener}.
 */
final class ChatItemClickListener implements View.OnClickListener {
    private final LiveRoomHostChatAdapter adapter;
    private final int position;

    private ChatItemClickListener(final LiveRoomHostChatAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    /**
     * Each call builds a new listener; the position stays fixed even if the item later moves in
     * the list.
     */
    public static View.OnClickListener create(final LiveRoomHostChatAdapter adapter, final int position) {
        return new ChatItemClickListener(adapter, position);
    }

    @Override
    public void onClick(final View arg) {
        adapter.onZanClick(position, arg);
    }
}
