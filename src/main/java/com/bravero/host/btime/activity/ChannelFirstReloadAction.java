package com.bravero.host.btime.activity;

import e.c.b_2;

final class ChannelFirstReloadAction implements b_2 {
    private final ChannelFirstChooseActivity activity;

    private ChannelFirstReloadAction(ChannelFirstChooseActivity activity) {
        this.activity = activity;
    }

    public static b_2 create(ChannelFirstChooseActivity activity) {
        return new ChannelFirstReloadAction(activity);
    }

    @Override
    public void a() {
        // Runs on whichever thread invokes a(); nothing here switches threads.
        activity.reloadChannels();
    }
}
