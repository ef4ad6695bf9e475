package com.bravero.info_stream_architecture;

/**
 * Stateless, one shared instance; failures are printed and otherwise dropped.
 */
final class ListErrorLogger implements e.c.c_2 {
    private static final ListErrorLogger INSTANCE = new ListErrorLogger();

    private ListErrorLogger() {
    }

    public static e.c.c_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object obj) {
        ((Throwable) obj).printStackTrace();
    }
}
