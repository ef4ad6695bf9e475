package com.bravero.module.wemedia.activity;

import com.bravero.module.wemedia.model.LivingRemindResult;

import e.c.c_2;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Passes each LivingRemindResult to access$6600 with the activity captured at creation. Other
 * argument types throw ClassCastException.
 */
final class WeMediaChannelRemindListener implements c_2 {

    private final WeMediaChannelActivity activity;

    private WeMediaChannelRemindListener(WeMediaChannelActivity activity) {
        this.activity = activity;
    }

    public static c_2 create(WeMediaChannelActivity activity) {
        return new WeMediaChannelRemindListener(activity);
    }

    @Override
    @LambdaForm$Hidden
    public void call(Object argument) {
        WeMediaChannelActivity.access$6600(activity, (LivingRemindResult) argument);
    }
}
