package com.bravero.module.wemedia.activity;

import common.utils.model.user.WeMediaChannel;

import rx.functions.Action1;

/**
 * Each WeMediaChannel received is passed to onChannelRefreshed along with the activity captured at
 * creation.
 */
final class WeMediaChannelSaveListener implements Action1 {

    private final WeMediaChannelActivity activity;

    private WeMediaChannelSaveListener(WeMediaChannelActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(WeMediaChannelActivity activity) {
        return new WeMediaChannelSaveListener(activity);
    }

    @Override
    public void call(Object argument) {
        activity.onChannelRefreshed((WeMediaChannel) argument);
    }
}
