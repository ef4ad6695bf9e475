/*
 * Shared stateless error handler for Rx subscriptions in this module; it only prints the stack
 * trace of the error that ends a stream and does not rethrow it.
 */
package com.bravero.module.settings;

final class PrintStackTraceAction implements rx.functions.Action1<Throwable> {

    private final static PrintStackTraceAction INSTANCE = new PrintStackTraceAction();

    private PrintStackTraceAction() {

    }

    public static rx.functions.Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Throwable throwable) {
        throwable.printStackTrace();
    }

}
