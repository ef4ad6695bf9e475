/*
 * A stateless shared action that prints the stack trace of the Throwable it receives; any other
 * argument type fails at the cast.
 */
package com.bravero.common.videosdk.videoplayer;

final class ThrowablePrinter implements rx.functions.Action1 {
    private static final ThrowablePrinter instance = new ThrowablePrinter();

    private ThrowablePrinter() {
    }

    public static rx.functions.Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object throwable) {
        ((Throwable) throwable).printStackTrace();
    }
}
