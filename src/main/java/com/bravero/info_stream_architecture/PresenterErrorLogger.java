package com.bravero.info_stream_architecture;

/**
 * Stateless and shared; load-more errors that reach it are only printed.
 */
final class PresenterErrorLogger implements e.c.c_2 {
    private static final PresenterErrorLogger INSTANCE = new PresenterErrorLogger();

    private PresenterErrorLogger() {
    }

    public static e.c.c_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object obj) {
        ((Throwable) obj).printStackTrace();
    }
}
