package com.bravero.module.wemedia.activity;

import e.c.c_2;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Captures a name at creation, so each call's Boolean reaches access$7000 paired with it. The
 * Boolean is not unboxed here.
 */
final class WeMediaChannelBooleanListener implements c_2 {

    private final WeMediaChannelActivity activity;
    private final String name;

    private WeMediaChannelBooleanListener(WeMediaChannelActivity activity, String name) {
        this.activity = activity;
        this.name = name;
    }

    public static c_2 create(WeMediaChannelActivity activity, String name) {
        return new WeMediaChannelBooleanListener(activity, name);
    }

    @Override
    @LambdaForm$Hidden
    public void call(Object argument) {
        WeMediaChannelActivity.access$7000(activity, name, (Boolean) argument);
    }
}
