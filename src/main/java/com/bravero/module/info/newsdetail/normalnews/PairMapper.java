package com.bravero.module.info.newsdetail.normalnews;

import android.support.v4.util.Pair;

import e.c.o;

final class PairMapper
implements o {
    private static final PairMapper instance = new PairMapper();

    private PairMapper() {
    }

    public static o getInstance() {
        return instance;
    }

    @Override
    public Object call(Object object) {
        // The argument must be a Pair; the result comes from NewsWebView$1.isPairPresent.
        return NewsWebView$1.isPairPresent((Pair)object);
    }
}
