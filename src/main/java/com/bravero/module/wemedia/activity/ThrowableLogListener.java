package com.bravero.module.wemedia.activity;

import e.c.c_2;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Uses one stateless shared instance. It prints the trace and neither rethrows nor reports the
 * error.
 */
final class ThrowableLogListener implements c_2 {

    private static final ThrowableLogListener INSTANCE = new ThrowableLogListener();

    private ThrowableLogListener() {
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
