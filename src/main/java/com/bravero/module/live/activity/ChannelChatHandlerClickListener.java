/*
 * Click listener that keeps a ChannelChatActivity and forwards every click, with the clicked view,
 * to that activity's onEmojiButton6Click method.
 */
package com.bravero.module.live.activity;

import android.view.View;

final class ChannelChatHandlerClickListener implements View.OnClickListener {

    private final ChannelChatActivity activity;

    private ChannelChatHandlerClickListener(ChannelChatActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(ChannelChatActivity activity) {
        return new ChannelChatHandlerClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        activity.onEmojiButton6Click(v);
    }
}
