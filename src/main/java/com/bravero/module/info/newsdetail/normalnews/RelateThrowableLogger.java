/*
 * Stateless shared Action1, returned by getInstance, that prints the stack trace of each value for
 * RxJava error callbacks. Each value must be a Throwable.
 */
package com.bravero.module.info.newsdetail.normalnews;

import rx.functions.Action1;

final class RelateThrowableLogger
implements Action1 {
    private static final RelateThrowableLogger instance = new RelateThrowableLogger();

    private RelateThrowableLogger() {
    }

    public static Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object throwable) {
        ((Throwable)throwable).printStackTrace();
    }
}
