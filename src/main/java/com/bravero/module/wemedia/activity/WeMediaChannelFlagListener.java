package com.bravero.module.wemedia.activity;

import rx.functions.Action1;

/**
 * Works like WeMediaChannelBooleanListener but forwards to onUnsubscribed. The name is fixed at
 * creation, and the Boolean arrives with each call.
 */
final class WeMediaChannelFlagListener implements Action1 {

    private final WeMediaChannelActivity activity;
    private final String name;

    private WeMediaChannelFlagListener(WeMediaChannelActivity activity, String name) {
        this.activity = activity;
        this.name = name;
    }

    public static Action1 create(WeMediaChannelActivity activity, String name) {
        return new WeMediaChannelFlagListener(activity, name);
    }

    @Override
    public void call(Object argument) {
        activity.onUnsubscribed(name, (Boolean) argument);
    }
}
