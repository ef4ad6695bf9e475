/*
 * Click listener that keeps a ChannelChatActivity and forwards every click, with the clicked view,
 * to that activity's onShareButtonClick method.
 */
package com.bravero.module.live.activity;

import android.view.View;

final class ChannelChatRelayClickListener implements View.OnClickListener {

    private final ChannelChatActivity activity;

    private ChannelChatRelayClickListener(ChannelChatActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(ChannelChatActivity activity) {
        return new ChannelChatRelayClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        activity.onShareButtonClick(v);
    }
}
