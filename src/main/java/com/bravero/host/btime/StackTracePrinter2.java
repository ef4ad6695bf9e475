/*
 * Shared, stateless error callback that casts each item it receives to Throwable and prints its
 * stack trace.
 */
package com.bravero.host.btime;

import rx.functions.Action1;

final class StackTracePrinter2 implements Action1 {
    private static final StackTracePrinter2 INSTANCE = new StackTracePrinter2();

    private StackTracePrinter2() {
        //Do nothing.
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object throwable) {
        ((Throwable) throwable).printStackTrace();
    }
}
