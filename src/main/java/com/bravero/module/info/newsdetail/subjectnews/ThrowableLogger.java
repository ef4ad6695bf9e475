/*
 * A shared, stateless RxJava Action1 that casts the received error to Throwable and prints its
 * stack trace.
 */
package com.bravero.module.info.newsdetail.subjectnews;

final class ThrowableLogger implements rx.functions.Action1 {

    private static final ThrowableLogger INSTANCE = new ThrowableLogger();

    private ThrowableLogger() {
    }

    public static rx.functions.Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object throwable) {
        ((Throwable) throwable).printStackTrace();
    }
}
