package com.bravero.module.settings.activity;

/**
 * Shared stateless instance. The argument must be a Throwable or the cast throws.
 */
final class PrintStackTraceAction implements e.c.c_2 {
    private static final PrintStackTraceAction instance = new PrintStackTraceAction();

    private PrintStackTraceAction() {
    }

    public static e.c.c_2 getInstance() {
        return instance;
    }

    @Override
    public void call(Object error) {
        ((Throwable) error).printStackTrace();
    }
}
