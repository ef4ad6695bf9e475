package com.bravero.module.wemedia.activity;

import e.c.c_2;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Unlike the print-only listeners, this one hands errors to the activity through access$7800,
 * together with the captured instance.
 */
final class WeMediaChannelErrorListener implements c_2 {

    private final WeMediaChannelActivity activity;

    private WeMediaChannelErrorListener(WeMediaChannelActivity activity) {
        this.activity = activity;
    }

    public static c_2 create(WeMediaChannelActivity activity) {
        return new WeMediaChannelErrorListener(activity);
    }

    @Override
    @LambdaForm$Hidden
    public void call(Object argument) {
        WeMediaChannelActivity.access$7800(activity, (Throwable) argument);
    }
}
