/*
 * Stateless action that casts each emitted item to a support-library Pair and gives it to
 * MainActivity's static handlePair, so one shared instance is enough.
 */
package com.bravero.host.btime.activity;

import android.support.v4.util.Pair;

import rx.functions.Action1;

final class MainPairConsumer implements Action1 {
    private static final MainPairConsumer INSTANCE = new MainPairConsumer();

    private MainPairConsumer() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(java.lang.Object object) {
        MainActivity.handlePair((Pair) object);
    }
}
