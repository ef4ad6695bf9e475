package com.bravero.module.wemedia.activity;

import e.c.c_2;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Holds no state, so one instance handles every error by passing it to onDeleteError.
 */
final class WeMediaLiveErrorListener implements c_2 {

    private static final WeMediaLiveErrorListener INSTANCE = new WeMediaLiveErrorListener();

    private WeMediaLiveErrorListener() {
    }

    public static c_2 getInstance() {
        return INSTANCE;
    }

    @Override
    @LambdaForm$Hidden
    public void call(Object argument) {
        WeMediaLiveActivity$1.onDeleteError((Throwable) argument);
    }
}
