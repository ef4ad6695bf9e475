package com.bravero.host.btime.activity;

import e.c.b_2;

/**
 * Calls only a static method and captures nothing, so one instance is shared.
 */
final class ChannelFirstStaticAction implements b_2 {
    private static final ChannelFirstStaticAction INSTANCE = new ChannelFirstStaticAction();

    private ChannelFirstStaticAction() {
    }

    public static b_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public void a() {
        ChannelFirstChooseActivity.cacheLocation();
    }
}
