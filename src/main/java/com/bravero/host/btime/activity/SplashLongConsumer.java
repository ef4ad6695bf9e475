/*
 * Casts each emitted item to Long and passes it to onCountdownTick on the splash activity bound at
 * creation; an item that is not a Long makes the cast fail.
 */
package com.bravero.host.btime.activity;

import rx.functions.Action1;

final class SplashLongConsumer implements Action1 {
    private final SplashActivity activity;

    private SplashLongConsumer(SplashActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(SplashActivity activity) {
        return new SplashLongConsumer(activity);
    }

    @Override
    public void call(java.lang.Object object) {
        activity.onCountdownTick((Long) object);
    }
}
