/*
 * Shared error action for RxJava subscriptions, used by the progress subscription: it casts each
 * value to Throwable and prints its stack trace.
 */
package com.bravero.module.live.video_player;

final class StackTraceConsumer implements rx.functions.Action1 {
    private static final StackTraceConsumer INSTANCE = new StackTraceConsumer();

    private StackTraceConsumer() {
    }

    public static rx.functions.Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object value) {
        ((Throwable) value).printStackTrace();
    }
}
