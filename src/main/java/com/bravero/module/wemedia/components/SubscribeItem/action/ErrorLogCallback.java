package com.bravero.module.wemedia.components.SubscribeItem.action;

import e.c.c_2;

/**
 * One shared stateless instance. The value must be a Throwable, and its stack trace is printed.
 */
final class ErrorLogCallback implements c_2 {
    private static final ErrorLogCallback INSTANCE = new ErrorLogCallback();

    private ErrorLogCallback() {
    }

    public static c_2 instance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        ((Throwable) o).printStackTrace();
    }
}
