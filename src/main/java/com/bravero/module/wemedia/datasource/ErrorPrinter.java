package com.bravero.module.wemedia.datasource;

/**
 * Single shared instance; casts the argument to Throwable and prints its stack trace.
 */
final class ErrorPrinter implements e.c.c_2 {
    private static final ErrorPrinter INSTANCE;

    private ErrorPrinter() {
    }

    public static e.c.c_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object object) {
        ((Throwable) object).printStackTrace();
    }

    static {
        INSTANCE = new ErrorPrinter();
    }
}
