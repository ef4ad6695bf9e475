package com.bravero.info_stream_architecture;

/**
 * Stateless, so one shared instance; errors are only printed and the view is left untouched.
 */
final class HeaderErrorLogger implements e.c.c_2 {
    private static final HeaderErrorLogger INSTANCE = new HeaderErrorLogger();

    private HeaderErrorLogger() {
    }

    public static e.c.c_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object obj) {
        ((Throwable) obj).printStackTrace();
    }
}
