/*
 * Rx error callback that passes the Action0 captured at creation, together with the received
 * throwable, to SplashAdManager.skipOnError.
 */
package com.bravero.host.btime;

import rx.functions.Action0;
import rx.functions.Action1;

final class ErrorRetryAction implements Action1 {
    private final Action0 action;

    private ErrorRetryAction(Action0 action) {
        this.action = action;
    }

    public static Action1 create(Action0 action) {
        return new ErrorRetryAction(action);
    }

    @Override
    public void call(Object throwable) {
        SplashAdManager.skipOnError(action, (Throwable) throwable);
    }
}
