package com.bravero.host.btime.activity;

import e.c.c_2;

final class MainResultConsumer implements c_2 {
    private final MainActivity activity;

    private MainResultConsumer(MainActivity activity) {
        this.activity = activity;
    }

    public static c_2 create(MainActivity activity) {
        return new MainResultConsumer(activity);
    }

    @Override
    public void call(java.lang.Object object) {
        // Takes the same input type as MainResultFunction; anything else fails the cast before
        // handleResult runs.
        MainActivity.handleResult(activity, (e.h.b_2) object);
    }
}
