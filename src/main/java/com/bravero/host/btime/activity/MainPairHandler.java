package com.bravero.host.btime.activity;

import android.support.v4.util.Pair;

import rx.functions.Action1;

/**
 * Holds no state, so one instance is shared; it does what MainPairConsumer does.
 */
final class MainPairHandler implements Action1 {
    private static final MainPairHandler INSTANCE = new MainPairHandler();

    private MainPairHandler() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(java.lang.Object object) {
        MainActivity.handlePair((Pair) object);
    }
}
