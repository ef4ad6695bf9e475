/*
 * Shared, stateless RxJava action that prints the stack trace of each throwable it receives to
 * standard error.
 */
package com.bravero.common.imsdk.chat;

import rx.functions.Action1;

final class StackTraceConsumer implements Action1 {

    private static final StackTraceConsumer instance = new StackTraceConsumer();

    private StackTraceConsumer() {
    }

    public static Action1 getInstance() {
        return instance;
    }

    /**
     * The argument must be a Throwable, or the cast fails.
     */
    @Override
    public void call(Object throwable) {
        ((Throwable) throwable).printStackTrace();
    }

}
