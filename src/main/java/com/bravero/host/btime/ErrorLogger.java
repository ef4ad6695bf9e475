/*
 * Shared stateless Rx error callback that prints the stack trace of the received value, which must
 * be a Throwable.
 */
package com.bravero.host.btime;

import rx.functions.Action1;

final class ErrorLogger implements Action1 {
    private static final ErrorLogger INSTANCE = new ErrorLogger();

    private ErrorLogger() {}

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object throwable) {
        ((Throwable) throwable).printStackTrace();
    }
}
