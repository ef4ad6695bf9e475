package com.bravero.module.info.subscribed_channels;

final class ChannelNameFunc implements e.c.o {
    private static final ChannelNameFunc INSTANCE = new ChannelNameFunc();

    private ChannelNameFunc() {
    }

    public static e.c.o getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object o) {
        return SubscribedChannelsActivity.getChannelName((String) o);
    }
}
