/*
 * Final error callback of the loadMore chain: a shared stateless instance that only prints the
 * stack trace, after ErrorHandler has updated the view.
 */
package com.bravero.info_stream_architecture;

final class PresenterErrorLogger implements rx.functions.Action1 {
    private static final PresenterErrorLogger INSTANCE = new PresenterErrorLogger();

    private PresenterErrorLogger() {
    }

    public static rx.functions.Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object throwable) {
        ((Throwable) throwable).printStackTrace();
    }
}
