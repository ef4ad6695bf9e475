package com.bravero.host.btime.activity;

import e.c.c_2;

/**
 * Holds no state, so one instance is shared; a null error throws NullPointerException.
 */
final class ErrorPrinter implements c_2 {
    private static final ErrorPrinter INSTANCE = new ErrorPrinter();

    private ErrorPrinter() {
    }

    public static c_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(java.lang.Object object) {
        ((Throwable) object).printStackTrace();
    }
}
