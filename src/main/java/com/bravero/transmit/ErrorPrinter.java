/*
 * Singleton RxJava error action that casts each received object to Throwable and prints its stack
 * trace.
 */
package com.bravero.transmit;

import rx.functions.Action1;

final class ErrorPrinter implements Action1 {

    private static final ErrorPrinter INSTANCE = new ErrorPrinter();

    private ErrorPrinter(){}

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object t) {
        Throwable e = (Throwable)t;
        e.printStackTrace();
    }
}
