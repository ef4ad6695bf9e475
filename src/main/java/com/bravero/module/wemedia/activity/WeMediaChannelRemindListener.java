package com.bravero.module.wemedia.activity;

import com.bravero.module.wemedia.model.LivingRemindResult;

import rx.functions.Action1;

/**
 * Passes each LivingRemindResult to showLiveRemind with the activity captured at creation. Other
 * argument types throw ClassCastException.
 */
final class WeMediaChannelRemindListener implements Action1 {

    private final WeMediaChannelActivity activity;

    private WeMediaChannelRemindListener(WeMediaChannelActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(WeMediaChannelActivity activity) {
        return new WeMediaChannelRemindListener(activity);
    }

    @Override
    public void call(Object argument) {
        activity.showLiveRemind((LivingRemindResult) argument);
    }
}
