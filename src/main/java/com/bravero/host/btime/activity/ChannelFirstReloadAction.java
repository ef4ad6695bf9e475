/*
 * Wraps the activity's reloadChannels call as an RxJava no-argument action, so a reload can be
 * scheduled or chained in a stream; the activity is fixed when create is called.
 */
package com.bravero.host.btime.activity;

import rx.functions.Action0;

final class ChannelFirstReloadAction implements Action0 {
    private final ChannelFirstChooseActivity activity;

    private ChannelFirstReloadAction(ChannelFirstChooseActivity activity) {
        this.activity = activity;
    }

    public static Action0 create(ChannelFirstChooseActivity activity) {
        return new ChannelFirstReloadAction(activity);
    }

    @Override
    public void call() {
        // Runs on whichever thread invokes call(); nothing here switches threads.
        activity.reloadChannels();
    }
}
