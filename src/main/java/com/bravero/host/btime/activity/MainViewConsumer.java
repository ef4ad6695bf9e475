/*
 * Ties an activity and a view together at creation, then for each item it receives calls
 * MainActivity.onViewEvent with both of them and the uncast item.
 */
package com.bravero.host.btime.activity;

import android.view.View;

import rx.functions.Action1;

final class MainViewConsumer implements Action1 {
    private final MainActivity activity;
    private final View view;

    private MainViewConsumer(MainActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    public static Action1 create(MainActivity activity, View view) {
        return new MainViewConsumer(activity, view);
    }

    @Override
    public void call(java.lang.Object object) {
        MainActivity.onViewEvent(activity, view, object);
    }
}
