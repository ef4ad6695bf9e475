/*
 * Receives an RxJava TimeInterval item, which pairs a value with the time since the previous
 * emission, and passes it with the bound activity to MainActivity.handleResult.
 */
package com.bravero.host.btime.activity;

import rx.functions.Action1;

final class MainResultConsumer implements Action1 {
    private final MainActivity activity;

    private MainResultConsumer(MainActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(MainActivity activity) {
        return new MainResultConsumer(activity);
    }

    @Override
    public void call(java.lang.Object object) {
        MainActivity.handleResult(activity, (rx.schedulers.TimeInterval) object);
    }
}
