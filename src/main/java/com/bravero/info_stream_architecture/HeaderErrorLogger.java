/*
 * Shared stateless Action1 that prints a Throwable's stack trace; every caller gets the same
 * instance through getInstance.
 */
package com.bravero.info_stream_architecture;

final class HeaderErrorLogger implements rx.functions.Action1 {
    private static final HeaderErrorLogger INSTANCE = new HeaderErrorLogger();

    private HeaderErrorLogger() {
    }

    public static rx.functions.Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object throwable) {
        ((Throwable) throwable).printStackTrace();
    }
}
