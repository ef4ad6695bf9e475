package com.bravero.module.wemedia.activity;

import e.c.c_2;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Works like WeMediaChannelBooleanListener but forwards to access$7700. The name is fixed at
 * creation, and the Boolean arrives with each call.
 */
final class WeMediaChannelFlagListener implements c_2 {

    private final WeMediaChannelActivity activity;
    private final String name;

    private WeMediaChannelFlagListener(WeMediaChannelActivity activity, String name) {
        this.activity = activity;
        this.name = name;
    }

    public static c_2 create(WeMediaChannelActivity activity, String name) {
        return new WeMediaChannelFlagListener(activity, name);
    }

    @Override
    @LambdaForm$Hidden
    public void call(Object argument) {
        WeMediaChannelActivity.access$7700(activity, name, (Boolean) argument);
    }
}
