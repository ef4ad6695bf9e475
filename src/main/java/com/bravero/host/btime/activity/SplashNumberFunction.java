package com.bravero.host.btime.activity;

import e.c.o;

final class SplashNumberFunction implements o {
    private final SplashActivity activity;

    private SplashNumberFunction(SplashActivity activity) {
        this.activity = activity;
    }

    public static o create(SplashActivity activity) {
        return new SplashNumberFunction(activity);
    }

    @Override
    public java.lang.Object call(java.lang.Object object) {
        // Accepts any Number subtype, and whatever goToNextScreen returns becomes this function's
        // result unchanged.
        return activity.goToNextScreen((Number) object);
    }
}
