/*
 * Prints the stack trace of the Throwable it receives, for use as an RxJava error handler;
 * getInstance hands out one shared instance.
 */
package com.bravero.host.btime.activity;

import rx.functions.Action1;

final class MainErrorPrinter implements Action1 {
    private static final MainErrorPrinter INSTANCE = new MainErrorPrinter();

    private MainErrorPrinter() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(java.lang.Object object) {
        ((Throwable) object).printStackTrace();
    }
}
