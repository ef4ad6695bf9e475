/*
 * A shared, stateless RxJava error callback that casts the received value to Throwable and prints
 * its stack trace.
 */
package com.bravero.module.info.newsdetail.subjectnews;

final class ErrorLogger implements rx.functions.Action1 {

    private static final ErrorLogger INSTANCE = new ErrorLogger();

    private ErrorLogger() {
    }

    public static rx.functions.Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object throwable) {
        ((Throwable) throwable).printStackTrace();
    }
}
