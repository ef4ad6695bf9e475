package com.bravero.host.btime.activity;

import e.c.c_2;

/**
 * Holds no state, so one instance is shared; it prints the error and does not rethrow it.
 */
final class MainErrorLogger implements c_2 {
    private static final MainErrorLogger INSTANCE = new MainErrorLogger();

    private MainErrorLogger() {
    }

    public static c_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(java.lang.Object object) {
        ((Throwable) object).printStackTrace();
    }
}
