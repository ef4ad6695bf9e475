package com.bravero.module.wemedia.activity;

import rx.functions.Action1;

/**
 * Unlike the print-only listeners, this one hands errors to the activity through showRefreshError,
 * together with the captured instance.
 */
final class WeMediaChannelErrorListener implements Action1 {

    private final WeMediaChannelActivity activity;

    private WeMediaChannelErrorListener(WeMediaChannelActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(WeMediaChannelActivity activity) {
        return new WeMediaChannelErrorListener(activity);
    }

    @Override
    public void call(Object argument) {
        activity.showRefreshError((Throwable) argument);
    }
}
