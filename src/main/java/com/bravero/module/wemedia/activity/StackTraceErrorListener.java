/*
 * Prints the stack trace of every Throwable passed to call, through a single stateless instance.
 */
package com.bravero.module.wemedia.activity;

import rx.functions.Action1;

final class StackTraceErrorListener implements Action1 {

    /**
     * Built when the class loads, and it is the only instance the private constructor permits.
     */
    private static final StackTraceErrorListener INSTANCE = new StackTraceErrorListener();

    private StackTraceErrorListener() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object argument) {
        ((Throwable) argument).printStackTrace();
    }
}
