/*
 * Error action for the splash screen's RxJava streams; it prints the received Throwable's stack
 * trace and, since it holds no state, is shared through getInstance.
 */
package com.bravero.host.btime.activity;

import rx.functions.Action1;

final class SplashErrorPrinter implements Action1 {
    private static final SplashErrorPrinter INSTANCE = new SplashErrorPrinter();

    private SplashErrorPrinter() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(java.lang.Object object) {
        ((Throwable) object).printStackTrace();
    }
}
