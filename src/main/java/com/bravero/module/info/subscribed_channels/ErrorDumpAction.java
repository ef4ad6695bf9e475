/*
 * Shared, stateless error handler for the startup observable in initContent; it casts the error to
 * Throwable and prints its stack trace.
 */
package com.bravero.module.info.subscribed_channels;

final class ErrorDumpAction implements rx.functions.Action1 {
    private static final ErrorDumpAction INSTANCE = new ErrorDumpAction();

    private ErrorDumpAction() {
    }

    public static rx.functions.Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object throwable) {
        ((Throwable) throwable).printStackTrace();
    }
}
