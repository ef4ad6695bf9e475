package com.bravero.common.imsdk.chat;

import e.c.c_2;

final class StackTraceConsumer implements c_2 {

    private static final StackTraceConsumer instance = new StackTraceConsumer();

    private StackTraceConsumer() {
    }

    public static c_2 getInstance() {
        return instance;
    }

    /**
     * A null argument throws NullPointerException, and the trace is written to standard error.
     */
    @Override
    public void call(Object param) {
        ((Throwable) param).printStackTrace();
    }

}
