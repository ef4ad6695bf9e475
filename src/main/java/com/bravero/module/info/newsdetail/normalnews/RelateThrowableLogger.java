package com.bravero.module.info.newsdetail.normalnews;

import e.c.c_2;

/**
 * Stateless error callback shared as one instance; its argument must be a Throwable.
 */
final class RelateThrowableLogger
implements c_2 {
    private static final RelateThrowableLogger instance = new RelateThrowableLogger();

    private RelateThrowableLogger() {
    }

    public static c_2 getInstance() {
        return instance;
    }

    @Override
    public void call(Object object) {
        ((Throwable)object).printStackTrace();
    }
}
