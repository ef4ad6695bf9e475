/*
 * Stateless error callback for the mini-player subscription, shared as one instance; it casts the
 * item to Throwable and prints its stack trace.
 */
package com.bravero.module.info.newsdetail.videonews;

import rx.functions.Action1;

final class StackTracePrintAction implements Action1 {
    private static final StackTracePrintAction INSTANCE = new StackTracePrintAction();

    private StackTracePrintAction() {
        super();
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(final Object throwable) {
        ((Throwable) throwable).printStackTrace();
    }
}
