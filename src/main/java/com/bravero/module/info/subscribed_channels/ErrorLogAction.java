/*
 * Shared error handler for the saveChannels pipeline; it treats the item as a Throwable and prints
 * its stack trace, so errors stop there.
 */
package com.bravero.module.info.subscribed_channels;

final class ErrorLogAction implements rx.functions.Action1 {
    private static final ErrorLogAction INSTANCE = new ErrorLogAction();

    private ErrorLogAction() {
    }

    public static rx.functions.Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object throwable) {
        ((Throwable) throwable).printStackTrace();
    }
}
