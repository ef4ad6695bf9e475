package com.bravero.module.info.subscribed_channels;

final class ChannelPathFunc implements e.c.o {
    private final SubscribedChannelsActivity activity;

    private ChannelPathFunc(SubscribedChannelsActivity activity) {
        this.activity = activity;
    }

    public static e.c.o create(SubscribedChannelsActivity activity) {
        return new ChannelPathFunc(activity);
    }

    @Override
    public Object call(Object o) {
        return activity.differsFromSelected((String) o);
    }
}
