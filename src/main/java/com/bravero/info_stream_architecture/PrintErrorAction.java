/*
 * Shared, stateless error handler for subscribe(). It casts its argument to Throwable and prints
 * the stack trace.
 */
package com.bravero.info_stream_architecture;

final class PrintErrorAction implements rx.functions.Action1 {
    private static final PrintErrorAction INSTANCE = new PrintErrorAction();

    private PrintErrorAction() {
    }

    public static rx.functions.Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object throwable) {
        ((Throwable) throwable).printStackTrace();
    }
}
