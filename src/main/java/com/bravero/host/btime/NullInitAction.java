package com.bravero.host.btime;

import rx.functions.Action0;

/**
 * Holds no state, so one shared instance serves every caller. call() runs the application's static
 * step.
 */
final class NullInitAction implements Action0 {
    private static final NullInitAction INSTANCE = new NullInitAction();

    private NullInitAction() {
        //Do nothing.
    }

    public static Action0 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call() {
        ContentApplicationLike.initLocation();
    }
}
