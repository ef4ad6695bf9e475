package com.bravero.module.wemedia.activity;

import common.utils.model.user.WeMediaChannel;

import e.c.c_2;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Each WeMediaChannel received is passed to access$6900 along with the activity captured at
 * creation.
 */
final class WeMediaChannelSaveListener implements c_2 {

    private final WeMediaChannelActivity activity;

    private WeMediaChannelSaveListener(WeMediaChannelActivity activity) {
        this.activity = activity;
    }

    public static c_2 create(WeMediaChannelActivity activity) {
        return new WeMediaChannelSaveListener(activity);
    }

    @Override
    @LambdaForm$Hidden
    public void call(Object argument) {
        WeMediaChannelActivity.access$6900(activity, (WeMediaChannel) argument);
    }
}
