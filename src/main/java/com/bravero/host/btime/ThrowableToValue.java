/*
 * Shared Rx function that turns an error into the value from SplashAdManager.toNullPair, suited to
 * onErrorReturn.
 */
package com.bravero.host.btime;

import rx.functions.Func1;

final class ThrowableToValue implements Func1 {
    private static final ThrowableToValue INSTANCE = new ThrowableToValue();

    private ThrowableToValue() {}

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object throwable) {
        return SplashAdManager.toNullPair((Throwable) throwable);
    }
}
