package com.bravero.host.btime.activity;

import android.support.v4.util.Pair;

import e.c.c_2;

final class MainPairConsumer implements c_2 {
    private static final MainPairConsumer INSTANCE = new MainPairConsumer();

    private MainPairConsumer() {
    }

    public static c_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(java.lang.Object object) {
        // The raw cast checks only that the value is a Pair, not its element types.
        MainActivity.handlePair((Pair) object);
    }
}
