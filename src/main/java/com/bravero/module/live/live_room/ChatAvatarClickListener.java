package com.bravero.module.live.live_room;

import android.view.View;

import com.bravero.module.live.widget.VoteView;

/**
 * Implementation for {@link View.OnClickListener}.
 */
final class ChatAvatarClickListener implements View.OnClickListener {
    private final LiveRoomHostChatAdapter adapter;
    private final int position;
    /**
     * Position and widget are captured at creation and passed with the clicked view to
     * LiveRoomHostChatAdapter.onSubmitClick on every click.
     */
    private final VoteView widget;

    private ChatAvatarClickListener(final LiveRoomHostChatAdapter adapter, final int position, final VoteView widget) {
        this.adapter = adapter;
        this.position = position;
        this.widget = widget;
    }

    public static View.OnClickListener create(final LiveRoomHostChatAdapter adapter, final int position, final VoteView widget) {
        return new ChatAvatarClickListener(adapter, position, widget);
    }

    @Override
    public void onClick(final View arg) {
        adapter.onSubmitClick(position, widget, arg);
    }
}
