package com.bravero.host.btime.activity;

import e.c.c_2;

final class MainVoidConsumer implements c_2 {
    private static final MainVoidConsumer INSTANCE = new MainVoidConsumer();

    private MainVoidConsumer() {
    }

    public static c_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(java.lang.Object object) {
        // Void cannot be instantiated, so null is the only value that passes this cast.
        MainActivity.onVoidEvent((Void) object);
    }
}
