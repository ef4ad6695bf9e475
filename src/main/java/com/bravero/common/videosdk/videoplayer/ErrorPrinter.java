/*
 * Singleton RxJava error callback that prints the received Throwable's stack trace; a
 * non-Throwable argument raises ClassCastException.
 */
package com.bravero.common.videosdk.videoplayer;

import rx.functions.Action1;

final class ErrorPrinter implements Action1 {
    private static final ErrorPrinter INSTANCE = new ErrorPrinter();

    private ErrorPrinter(){}

    public static Action1 getInstance(){
        return INSTANCE;
    }

    @Override
    public void call(Object throwable) {
        ((Throwable)throwable).printStackTrace();
    }
}
