/*
 * Stateless RxJava error action, shared as one instance, that casts its argument to Throwable and
 * prints its stack trace.
 */
package com.bravero.host.btime.activity;

import rx.functions.Action1;

final class StackTracePrinter implements Action1 {
    private static final StackTracePrinter INSTANCE = new StackTracePrinter();

    private StackTracePrinter() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(java.lang.Object object) {
        ((Throwable) object).printStackTrace();
    }
}
