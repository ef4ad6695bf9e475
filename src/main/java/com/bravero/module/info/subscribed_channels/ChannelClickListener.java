/*
 * Turns a View click into a call to SubscribedChannelsActivity.onSettingsClick, passing the
 * clicked view through unchanged; instances come only from the static create factory.
 */
package com.bravero.module.info.subscribed_channels;

import android.view.View;

final class ChannelClickListener implements View.OnClickListener {
    private final SubscribedChannelsActivity activity;

    private ChannelClickListener(SubscribedChannelsActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(SubscribedChannelsActivity activity) {
        return new ChannelClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.onSettingsClick(view);
    }
}
