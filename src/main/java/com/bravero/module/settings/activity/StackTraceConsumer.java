package com.bravero.module.settings.activity;

import e.c.c_2;

final class StackTraceConsumer implements c_2 {
    private static final StackTraceConsumer INSTANCE = new StackTraceConsumer();

    private StackTraceConsumer() {
    }
    public static c_2 getInstance(){
        return INSTANCE;
    }
    @Override public void call(Object throwable) {
        ((Throwable)throwable).printStackTrace();
    }
}
