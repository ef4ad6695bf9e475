package com.bravero.host.btime.activity;

import e.c.c_2;

/**
 * Only prints the stack trace, so the error stops here and is not rethrown.
 */
final class MainErrorPrinter implements c_2 {
    private static final MainErrorPrinter INSTANCE = new MainErrorPrinter();

    private MainErrorPrinter() {
    }

    public static c_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(java.lang.Object object) {
        ((Throwable) object).printStackTrace();
    }
}
