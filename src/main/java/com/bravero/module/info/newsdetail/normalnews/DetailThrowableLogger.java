/*
 * A single shared Action1 that prints the stack trace of each value it receives, for use as an
 * RxJava error callback. Each value must be a Throwable.
 */
package com.bravero.module.info.newsdetail.normalnews;

import rx.functions.Action1;

final class DetailThrowableLogger
implements Action1 {
    /**
     * getInstance returns this one instance. The class keeps no state, so every caller can share
     * it.
     */
    private static final DetailThrowableLogger instance = new DetailThrowableLogger();

    private DetailThrowableLogger() {
    }

    public static Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object throwable) {
        ((Throwable)throwable).printStackTrace();
    }
}
