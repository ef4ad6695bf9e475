/*
 * Casts each emitted item to Number and passes it to isInForeground on the splash activity given
 * at creation; this action returns nothing to the stream.
 */
package com.bravero.host.btime.activity;

import rx.functions.Action1;

final class SplashNumberConsumer implements Action1 {
    private final SplashActivity activity;

    private SplashNumberConsumer(SplashActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(SplashActivity activity) {
        return new SplashNumberConsumer(activity);
    }

    @Override
    public void call(java.lang.Object object) {
        activity.isInForeground((Number) object);
    }
}
