/*
 * Error callback of the header chain in loadData, timeouts included: a shared stateless instance
 * that only prints the stack trace.
 */
package com.bravero.info_stream_architecture;

final class RefreshErrorLogger implements rx.functions.Action1 {
    private static final RefreshErrorLogger INSTANCE = new RefreshErrorLogger();

    private RefreshErrorLogger() {
    }

    public static rx.functions.Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object throwable) {
        ((Throwable) throwable).printStackTrace();
    }
}
