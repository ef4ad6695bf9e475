/*
 * Passes each Throwable to the static onDeleteError of WeMediaLiveActivity$1. It holds no dialog
 * or item, so one shared instance serves every call.
 */
package com.bravero.module.wemedia.activity;

import rx.functions.Action1;

final class WeMediaLiveErrorListener implements Action1 {

    private static final WeMediaLiveErrorListener INSTANCE = new WeMediaLiveErrorListener();

    private WeMediaLiveErrorListener() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object argument) {
        // An argument that is not a Throwable throws ClassCastException before onDeleteError runs.
        WeMediaLiveActivity$1.onDeleteError((Throwable) argument);
    }
}
