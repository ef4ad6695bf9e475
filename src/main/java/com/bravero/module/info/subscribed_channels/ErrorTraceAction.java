package com.bravero.module.info.subscribed_channels;

/**
 * Error handler for requestSaveChannels; the sync failure is only printed.
 */
final class ErrorTraceAction implements e.c.c_2 {
    private static final ErrorTraceAction INSTANCE = new ErrorTraceAction();

    private ErrorTraceAction() {
    }

    public static e.c.c_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        ((Throwable) o).printStackTrace();
    }
}
