package com.bravero.host.btime.activity;

import e.c.b_2;

/**
 * Bound to one activity at creation, so a later call to a() still targets that activity.
 */
final class MainPerformAction implements b_2 {
    private final MainActivity activity;

    private MainPerformAction(MainActivity activity) {
        this.activity = activity;
    }

    public static b_2 create(MainActivity activity) {
        return new MainPerformAction(activity);
    }

    @Override
    public void a() {
        activity.performAction();
    }
}
