/*
 * Error handler for RxJava streams that prints the received Throwable's stack trace; it keeps no
 * state, so getInstance shares one instance.
 */
package com.bravero.host.btime.activity;

import rx.functions.Action1;

final class ErrorPrinter implements Action1 {
    private static final ErrorPrinter INSTANCE = new ErrorPrinter();

    private ErrorPrinter() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(java.lang.Object object) {
        ((Throwable) object).printStackTrace();
    }
}
