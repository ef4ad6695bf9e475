/*
 * Prints the stack trace of each Throwable it receives; getInstance returns the one shared
 * instance.
 */
package com.bravero.module.wemedia.activity;

import rx.functions.Action1;

final class PrintStackTraceListener implements Action1 {

    /**
     * Created eagerly at class load, and the private constructor blocks any other instance.
     */
    private static final PrintStackTraceListener INSTANCE = new PrintStackTraceListener();

    private PrintStackTraceListener() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object argument) {
        ((Throwable) argument).printStackTrace();
    }
}
