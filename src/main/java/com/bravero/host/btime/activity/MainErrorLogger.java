/*
 * Stateless RxJava error action shared through one instance; it casts the incoming object to
 * Throwable and prints its stack trace.
 */
package com.bravero.host.btime.activity;

import rx.functions.Action1;

final class MainErrorLogger implements Action1 {
    private static final MainErrorLogger INSTANCE = new MainErrorLogger();

    private MainErrorLogger() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(java.lang.Object object) {
        ((Throwable) object).printStackTrace();
    }
}
