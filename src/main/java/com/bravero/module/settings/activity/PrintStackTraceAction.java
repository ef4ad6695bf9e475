/*
 * Stateless Rx error action that casts its value to Throwable and prints that throwable's stack
 * trace.
 */
package com.bravero.module.settings.activity;

final class PrintStackTraceAction implements rx.functions.Action1 {
    private static final PrintStackTraceAction instance = new PrintStackTraceAction();

    private PrintStackTraceAction() {
    }

    public static rx.functions.Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object error) {
        ((Throwable) error).printStackTrace();
    }
}
