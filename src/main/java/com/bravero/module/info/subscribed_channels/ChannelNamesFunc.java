package com.bravero.module.info.subscribed_channels;

final class ChannelNamesFunc implements e.c.o {
    private final SubscribedChannelsActivity activity;

    private ChannelNamesFunc(SubscribedChannelsActivity activity) {
        this.activity = activity;
    }

    public static e.c.o create(SubscribedChannelsActivity activity) {
        return new ChannelNamesFunc(activity);
    }

    @Override
    public Object call(Object o) {
        return activity.joinSortedCids((String[]) o);
    }
}
