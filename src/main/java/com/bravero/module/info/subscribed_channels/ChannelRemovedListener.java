/*
 * Bridges the adapter's channel-removed callback to the activity. Each call passes the position
 * and Channel unchanged to removeChannel, which saves the list and reports the deletion. Instances
 * come from create.
 */
package com.bravero.module.info.subscribed_channels;

import common.utils.model.Channel;

final class ChannelRemovedListener implements NewsChannelRVAdapter.OnChannelRemovedListener {
    private final SubscribedChannelsActivity activity;

    private ChannelRemovedListener(SubscribedChannelsActivity activity) {
        this.activity = activity;
    }

    public static NewsChannelRVAdapter.OnChannelRemovedListener create(SubscribedChannelsActivity activity) {
        return new ChannelRemovedListener(activity);
    }

    @Override
    public void onChannelRemoved(int position, Channel model) {
        activity.removeChannel(position, model);
    }
}
