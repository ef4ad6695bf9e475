/*
 * Shared error callback that casts its argument to Throwable and prints its stack trace; a
 * non-Throwable argument fails with ClassCastException.
 */
package com.bravero.module.wemedia.datasource;

final class ErrorPrinter implements rx.functions.Action1 {
    private static final ErrorPrinter INSTANCE;

    private ErrorPrinter() {
    }

    public static rx.functions.Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object throwable) {
        ((Throwable) throwable).printStackTrace();
    }

    static {
        INSTANCE = new ErrorPrinter();
    }
}
