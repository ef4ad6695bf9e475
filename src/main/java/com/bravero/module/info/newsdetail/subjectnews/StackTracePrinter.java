/*
 * A single shared RxJava Action1 for errors: the received value is cast to Throwable and its stack
 * trace is printed.
 */
package com.bravero.module.info.newsdetail.subjectnews;

final class StackTracePrinter implements rx.functions.Action1 {

    private static final StackTracePrinter INSTANCE = new StackTracePrinter();

    private StackTracePrinter() {
    }

    public static rx.functions.Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object throwable) {
        ((Throwable) throwable).printStackTrace();
    }
}
