/*
 * A stateless action that calls the activity class's static cacheLocation, so getInstance hands
 * the same single instance to every caller.
 */
package com.bravero.host.btime.activity;

import rx.functions.Action0;

final class ChannelFirstStaticAction implements Action0 {
    private static final ChannelFirstStaticAction INSTANCE = new ChannelFirstStaticAction();

    private ChannelFirstStaticAction() {
    }

    public static Action0 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call() {
        ChannelFirstChooseActivity.cacheLocation();
    }
}
