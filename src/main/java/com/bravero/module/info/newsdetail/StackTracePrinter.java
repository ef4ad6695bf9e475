/*
 * Stateless Action1 shared as one instance that casts each value to Throwable and prints its stack
 * trace; a value of any other type throws ClassCastException.
 */
package com.bravero.module.info.newsdetail;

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
