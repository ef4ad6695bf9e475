package com.bravero.module.wemedia.activity;

import e.c.c_2;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Uses a shared stateless instance. Errors are only printed, not rethrown, so the caller sees
 * nothing more.
 */
final class PrintStackTraceListener implements c_2 {

    private static final PrintStackTraceListener INSTANCE = new PrintStackTraceListener();

    private PrintStackTraceListener() {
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
