package com.bravero.module.wemedia.activity;

import e.c.c_2;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Only prints the stack trace; the error is neither rethrown nor shown. One instance is shared.
 */
final class StackTraceErrorListener implements c_2 {

    private static final StackTraceErrorListener INSTANCE = new StackTraceErrorListener();

    private StackTraceErrorListener() {
    }

    public static c_2 getInstance() {
        return INSTANCE;
    }

    @Override
    @LambdaForm$Hidden
    public void call(Object argument) {
        ((Throwable) argument).printStackTrace();
    }
}
