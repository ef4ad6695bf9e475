/*
 * Shared, stateless error handler for Rx subscriptions. It casts its argument to Throwable and
 * prints the stack trace.
 */
package com.bravero.module.live.widget;

final class ErrorLogCallback implements rx.functions.Action1 {
    private static final ErrorLogCallback instance = new ErrorLogCallback();

    private ErrorLogCallback() {}

    public static rx.functions.Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object it) {
        ((Throwable) it).printStackTrace();
    }
}
