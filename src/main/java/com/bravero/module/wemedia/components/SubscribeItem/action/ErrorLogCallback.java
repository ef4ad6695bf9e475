/*
 * Shared, stateless RxJava error handler that prints the stack trace of each Throwable it
 * receives. NewsItemActions uses it when it opens a URL.
 */
package com.bravero.module.wemedia.components.SubscribeItem.action;

import rx.functions.Action1;

final class ErrorLogCallback implements Action1 {
    private static final ErrorLogCallback INSTANCE = new ErrorLogCallback();

    private ErrorLogCallback() {
    }

    public static Action1 instance() {
        return INSTANCE;
    }

    @Override
    public void call(Object throwable) {
        ((Throwable) throwable).printStackTrace();
    }
}
