/*
 * RxJava mapping function that casts each item to Number and returns goToNextScreen's result for
 * it, so the splash activity decides what the stream emits next.
 */
package com.bravero.host.btime.activity;

import rx.functions.Func1;

final class SplashNumberFunction implements Func1 {
    private final SplashActivity activity;

    private SplashNumberFunction(SplashActivity activity) {
        this.activity = activity;
    }

    public static Func1 create(SplashActivity activity) {
        return new SplashNumberFunction(activity);
    }

    @Override
    public java.lang.Object call(java.lang.Object object) {
        return activity.goToNextScreen((Number) object);
    }
}
