package com.bravero.host.btime.activity;

import e.c.c_2;

final class SplashNumberConsumer implements c_2 {
    private final SplashActivity activity;

    private SplashNumberConsumer(SplashActivity activity) {
        this.activity = activity;
    }

    public static c_2 create(SplashActivity activity) {
        return new SplashNumberConsumer(activity);
    }

    @Override
    public void call(java.lang.Object object) {
        // Accepts any Number subtype, such as Long or Integer; a non-Number value fails the cast.
        activity.isInForeground((Number) object);
    }
}
