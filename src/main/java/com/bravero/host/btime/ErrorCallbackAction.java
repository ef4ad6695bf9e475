/*
 * Rx error callback that passes the Action0 captured at creation, together with the received
 * throwable, to SplashAdManager.skipOnFailure.
 */
package com.bravero.host.btime;

import rx.functions.Action0;
import rx.functions.Action1;

final class ErrorCallbackAction implements Action1 {
    private final Action0 action;

    private ErrorCallbackAction(Action0 action) {
        this.action = action;
    }

    public static Action1 create(Action0 action) {
        return new ErrorCallbackAction(action);
    }

    @Override
    public void call(Object throwable) {
        SplashAdManager.skipOnFailure(action, (Throwable) throwable);
    }
}
