package com.bravero.module.info.newsdetail.normalnews;

import e.c.c_2;

final class DetailThrowableLogger
implements c_2 {
    private static final DetailThrowableLogger instance = new DetailThrowableLogger();

    private DetailThrowableLogger() {
    }

    public static c_2 getInstance() {
        return instance;
    }

    /**
     * Holds no state, so one instance is shared; a non-Throwable argument throws
     * ClassCastException instead of being logged.
     */
    @Override
    public void call(Object object) {
        ((Throwable)object).printStackTrace();
    }
}
