package com.bravero.module.info.newsdetail.videonews;

import e.c.c_2;

/**
 * Error handler for the mini player chain; casts to Throwable and only prints the trace.
 */
final class StackTracePrintAction implements c_2 {
    private static final StackTracePrintAction INSTANCE = new StackTracePrintAction();

    private StackTracePrintAction() {
        super();
    }

    public static c_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(final Object throwable) {
        ((Throwable) throwable).printStackTrace();
    }
}
