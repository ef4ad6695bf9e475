package com.bravero.module.live.widget;

/**
 * Shared stateless callback. Its value must be a Throwable, and the only action is printing the
 * stack trace.
 */
final class ErrorLogCallback implements e.c.c_2 {
    private static final ErrorLogCallback instance = new ErrorLogCallback();

    private ErrorLogCallback() {}

    public static e.c.c_2 getInstance() {
        return instance;
    }

    @Override
    public void call(Object it) {
        ((Throwable) it).printStackTrace();
    }
}
