package com.bravero.module.live.live_room;

import android.view.View;

import com.bravero.module.live.widget.VoteView;

/**
 * Implementation for {@link View.OnClickListener}.
 */
final class ChatMsgMenuListener implements View.OnClickListener {
    private final LiveRoomHostChatAdapter adapter;
    private final int position;
    private final VoteView widget;
    /**
     * Position, widget and holder are captured at creation and passed, in that order and followed
     * by the clicked view, to LiveRoomHostChatAdapter.onShowResultClick. ChatMsgMenuClickListener takes
     * the same values with widget first.
     */
    private final LiveRoomHostChatAdapter.MyViewHolder holder;

    private ChatMsgMenuListener(final LiveRoomHostChatAdapter adapter, final int position, final VoteView widget, final LiveRoomHostChatAdapter.MyViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.widget = widget;
        this.holder = holder;
    }

    public static View.OnClickListener create(final LiveRoomHostChatAdapter adapter, final int position, final VoteView widget, final LiveRoomHostChatAdapter.MyViewHolder holder) {
        return new ChatMsgMenuListener(adapter, position, widget, holder);
    }

    @Override
    public void onClick(final View arg) {
        adapter.onShowResultClick(position, widget, holder, arg);
    }
}
