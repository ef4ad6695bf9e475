/*
 * Defers handling of an Intent: create captures the activity and intent, and they reach
 * MainActivity.handleIntent only when call runs, for example from an RxJava stream.
 */
package com.bravero.host.btime.activity;

import android.content.Intent;

import rx.functions.Action0;

final class MainIntentAction implements Action0 {
    private final MainActivity activity;
    private final Intent intent;

    private MainIntentAction(MainActivity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    public static Action0 create(MainActivity activity, Intent intent) {
        return new MainIntentAction(activity, intent);
    }

    @Override
    public void call() {
        MainActivity.handleIntent(activity, intent);
    }
}
