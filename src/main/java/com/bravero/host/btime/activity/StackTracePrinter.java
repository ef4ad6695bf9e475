package com.bravero.host.btime.activity;

import e.c.c_2;

/**
 * Holds no state, so one instance is shared; the error is printed, then swallowed rather than
 * rethrown.
 */
final class StackTracePrinter implements c_2 {
    private static final StackTracePrinter INSTANCE = new StackTracePrinter();

    private StackTracePrinter() {
    }

    public static c_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(java.lang.Object object) {
        ((Throwable) object).printStackTrace();
    }
}
