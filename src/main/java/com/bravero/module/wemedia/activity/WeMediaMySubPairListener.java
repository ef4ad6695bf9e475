/*
 * Passes each Pair to the static toViewObjectPair of WeMediaMySubActivity$1, through one stateless
 * shared instance.
 */
package com.bravero.module.wemedia.activity;

import android.support.v4.util.Pair;

import rx.functions.Action1;

final class WeMediaMySubPairListener implements Action1 {

    private static final WeMediaMySubPairListener INSTANCE = new WeMediaMySubPairListener();

    private WeMediaMySubPairListener() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object argument) {
        // The cast uses the raw Pair type, so any other argument type throws ClassCastException.
        WeMediaMySubActivity$1.toViewObjectPair((Pair) argument);
    }
}
