package com.bravero.host.btime.activity;

import android.content.Intent;

import e.c.b_2;

final class MainIntentAction implements b_2 {
    private final MainActivity activity;
    /**
     * Fixed at creation, so handleIntent sees this intent, not any intent delivered later.
     */
    private final Intent intent;

    private MainIntentAction(MainActivity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    public static b_2 create(MainActivity activity, Intent intent) {
        return new MainIntentAction(activity, intent);
    }

    @Override
    public void a() {
        MainActivity.handleIntent(activity, intent);
    }
}
