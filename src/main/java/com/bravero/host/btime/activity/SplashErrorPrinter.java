package com.bravero.host.btime.activity;

import e.c.c_2;

/**
 * Holds no state, so one instance is shared; a null value throws NullPointerException when
 * printed.
 */
final class SplashErrorPrinter implements c_2 {
    private static final SplashErrorPrinter INSTANCE = new SplashErrorPrinter();

    private SplashErrorPrinter() {
    }

    public static c_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(java.lang.Object object) {
        ((Throwable) object).printStackTrace();
    }
}
