package com.bravero.common.videosdk.videoplayer;

/**
 * Stateless, so one shared instance prints the stack trace of every Throwable passed in.
 */
final class ThrowablePrinter implements e.c.c_2 {
    private static final ThrowablePrinter instance = new ThrowablePrinter();

    private ThrowablePrinter() {
    }

    public static e.c.c_2 getInstance() {
        return instance;
    }

    @Override
    public void call(Object throwable) {
        ((Throwable) throwable).printStackTrace();
    }
}
