/*
 * A second singleton error callback that prints the stack trace of the Throwable it receives; it
 * keeps no state, so one instance is shared.
 */
package com.bravero.common.videosdk.videoplayer;

import rx.functions.Action1;

final class ErrorPrinterB implements Action1 {
    private static final ErrorPrinterB INSTANCE = new ErrorPrinterB();

    private ErrorPrinterB(){}

    public static Action1 getInstance(){
        return INSTANCE;
    }

    @Override
    public void call(Object throwable) {
        ((Throwable)throwable).printStackTrace();
    }
}
