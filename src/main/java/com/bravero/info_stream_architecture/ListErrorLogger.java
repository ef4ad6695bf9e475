/*
 * Stateless singleton Action1 that prints each Throwable's stack trace; getInstance always returns
 * the same instance.
 */
package com.bravero.info_stream_architecture;

final class ListErrorLogger implements rx.functions.Action1 {
    private static final ListErrorLogger INSTANCE = new ListErrorLogger();

    private ListErrorLogger() {
    }

    public static rx.functions.Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object throwable) {
        ((Throwable) throwable).printStackTrace();
    }
}
