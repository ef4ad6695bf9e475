/*
 * Prints each received Throwable's stack trace, using one shared instance from getInstance.
 */
package com.bravero.module.wemedia.activity;

import rx.functions.Action1;

final class ThrowableLogListener implements Action1 {

    /**
     * Created at class load, and no further instance can exist.
     */
    private static final ThrowableLogListener INSTANCE = new ThrowableLogListener();

    private ThrowableLogListener() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object argument) {
        ((Throwable) argument).printStackTrace();
    }
}
