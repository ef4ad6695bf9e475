package com.bravero.common.videosdk.videoplayer;

import e.c.c_2;

/**
 * Stateless singleton; prints the stack trace of the Throwable it receives.
 */
final class ErrorPrinterB implements c_2 {
    private static final ErrorPrinterB INSTANCE = new ErrorPrinterB();

    private ErrorPrinterB(){}

    public static c_2 getInstance(){
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        ((Throwable)o).printStackTrace();
    }
}
