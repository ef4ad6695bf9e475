package com.bravero.module.live.live_room;

import android.view.View;

import com.bravero.module.live.widget.VoteView;

/**
 * Implementation for {@link View.OnClickListener}.
 */
final class ChatMsgMenuClickListener implements View.OnClickListener {
    private final LiveRoomHostChatAdapter adapter;
    private final VoteView widget;
    private final int position;
    /**
     * Widget, position and holder are captured at creation and passed, in that order and followed
     * by the clicked view, to LiveRoomHostChatAdapter.onVoteListClick. ChatMsgMenuListener takes the
     * same values with position first.
     */
    private final LiveRoomHostChatAdapter.MyViewHolder holder;

    private ChatMsgMenuClickListener(final LiveRoomHostChatAdapter adapter, final VoteView widget, final int position, final LiveRoomHostChatAdapter.MyViewHolder holder) {
        this.adapter = adapter;
        this.widget = widget;
        this.position = position;
        this.holder = holder;
    }

    public static View.OnClickListener create(final LiveRoomHostChatAdapter adapter, final VoteView widget, final int position, final LiveRoomHostChatAdapter.MyViewHolder holder) {
        return new ChatMsgMenuClickListener(adapter, widget, position, holder);
    }

    @Override
    public void onClick(final View arg) {
        adapter.onVoteListClick(widget, position, holder, arg);
    }
}
