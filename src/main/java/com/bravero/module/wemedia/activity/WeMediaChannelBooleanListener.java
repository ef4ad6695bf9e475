package com.bravero.module.wemedia.activity;

import rx.functions.Action1;

/**
 * Captures a name at creation, so each call's Boolean reaches onSubscribed paired with it. The
 * Boolean is not unboxed here.
 */
final class WeMediaChannelBooleanListener implements Action1 {

    private final WeMediaChannelActivity activity;
    private final String name;

    private WeMediaChannelBooleanListener(WeMediaChannelActivity activity, String name) {
        this.activity = activity;
        this.name = name;
    }

    public static Action1 create(WeMediaChannelActivity activity, String name) {
        return new WeMediaChannelBooleanListener(activity, name);
    }

    @Override
    public void call(Object argument) {
        activity.onSubscribed(name, (Boolean) argument);
    }
}
