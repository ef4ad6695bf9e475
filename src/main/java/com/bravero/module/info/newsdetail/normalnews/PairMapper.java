/*
 * Stateless shared Func1 that maps each received Pair to whatever NewsWebView$1.isPairPresent
 * returns for it. Each value must be a Pair.
 */
package com.bravero.module.info.newsdetail.normalnews;

import android.support.v4.util.Pair;

import rx.functions.Func1;

final class PairMapper
implements Func1 {
    private static final PairMapper instance = new PairMapper();

    private PairMapper() {
    }

    public static Func1 getInstance() {
        return instance;
    }

    @Override
    public Object call(Object object) {
        return NewsWebView$1.isPairPresent((Pair)object);
    }
}
