/*
 * Stateless shared Action1, handed out through getInstance, that prints the stack trace of each
 * value for RxJava error callbacks. Each value must be a Throwable.
 */
package com.bravero.module.info.newsdetail.normalnews;

import rx.functions.Action1;

final class NewsThrowableLogger
implements Action1 {
    private static final NewsThrowableLogger instance = new NewsThrowableLogger();

    private NewsThrowableLogger() {
    }

    public static Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object throwable) {
        ((Throwable)throwable).printStackTrace();
    }
}
