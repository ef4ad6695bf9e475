/*
 * Hands each Pair to the static toViewObjectPair of WeMediaMyReadersActivity$1; it holds no state,
 * so it is shared through getInstance.
 */
package com.bravero.module.wemedia.activity;

import android.support.v4.util.Pair;

import rx.functions.Action1;

final class WeMediaMyReadersPairListener implements Action1 {

    private static final WeMediaMyReadersPairListener INSTANCE = new WeMediaMyReadersPairListener();

    private WeMediaMyReadersPairListener() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object argument) {
        // The Pair is cast without type arguments, and a non-Pair argument throws
        // ClassCastException.
        WeMediaMyReadersActivity$1.toViewObjectPair((Pair) argument);
    }
}
