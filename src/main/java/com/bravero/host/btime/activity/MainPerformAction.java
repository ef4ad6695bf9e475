package com.bravero.host.btime.activity;

import rx.functions.Action0;

/**
 * Bound to one activity at creation, so a later call to call() still targets that activity.
 */
final class MainPerformAction implements Action0 {
    private final MainActivity activity;

    private MainPerformAction(MainActivity activity) {
        this.activity = activity;
    }

    public static Action0 create(MainActivity activity) {
        return new MainPerformAction(activity);
    }

    @Override
    public void call() {
        activity.performAction();
    }
}
