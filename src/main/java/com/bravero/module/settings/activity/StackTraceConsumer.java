/*
 * Stateless shared Rx error action that casts the received value to Throwable and prints its stack
 * trace, with no other handling.
 */
package com.bravero.module.settings.activity;

import rx.functions.Action1;

final class StackTraceConsumer implements Action1 {
    private static final StackTraceConsumer INSTANCE = new StackTraceConsumer();

    private StackTraceConsumer() {
    }
    public static Action1 getInstance(){
        return INSTANCE;
    }
    @Override public void call(Object throwable) {
        ((Throwable)throwable).printStackTrace();
    }
}
