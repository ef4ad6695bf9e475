package com.bravero.module.info.newsdetail.normalnews;

import e.c.c_2;

/**
 * Holds no state, so one shared instance serves; the argument must be a Throwable.
 */
final class NewsThrowableLogger
implements c_2 {
    private static final NewsThrowableLogger instance = new NewsThrowableLogger();

    private NewsThrowableLogger() {
    }

    public static c_2 getInstance() {
        return instance;
    }

    @Override
    public void call(Object object) {
        ((Throwable)object).printStackTrace();
    }
}
