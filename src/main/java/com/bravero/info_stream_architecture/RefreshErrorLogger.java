package com.bravero.info_stream_architecture;

/**
 * Stateless and shared; errors from the header request are only printed.
 */
final class RefreshErrorLogger implements e.c.c_2 {
    private static final RefreshErrorLogger INSTANCE = new RefreshErrorLogger();

    private RefreshErrorLogger() {
    }

    public static e.c.c_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object obj) {
        ((Throwable) obj).printStackTrace();
    }
}
