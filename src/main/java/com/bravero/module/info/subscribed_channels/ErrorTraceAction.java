/*
 * Singleton error callback for the subscription sync request in requestSaveChannels; the failure
 * is cast to Throwable and only its stack trace is printed.
 */
package com.bravero.module.info.subscribed_channels;

final class ErrorTraceAction implements rx.functions.Action1 {
    private static final ErrorTraceAction INSTANCE = new ErrorTraceAction();

    private ErrorTraceAction() {
    }

    public static rx.functions.Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object throwable) {
        ((Throwable) throwable).printStackTrace();
    }
}
