/*
 * Click listener that fixes one adapter and one list position when it is created. On each click it
 * calls LiveRoomHostChatAdapter.access$8300 with that adapter, that position and the clicked view.
 */
package com.bravero.module.live.live_room;

import android.view.View;

/**
 * Implementation for {@link View.OnClickListener}.
 */
final class ChatItemActionListener implements View.OnClickListener {
    private final LiveRoomHostChatAdapter adapter;
    private final int position;

    private ChatItemActionListener(final LiveRoomHostChatAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    /**
     * The position is copied at creation, so later moves of the item in the list do not change
     * what a click reports.
     */
    public static View.OnClickListener create(final LiveRoomHostChatAdapter adapter, final int position) {
        return new ChatItemActionListener(adapter, position);
    }

    @Override
    public void onClick(final View arg) {
        LiveRoomHostChatAdapter.access$8300(adapter, position, arg);
    }
}
