package com.bravero.module.wemedia.components.SubscribeItem.action;

import android.support.v4.util.Pair;

import e.c.c_2;

/**
 * One shared stateless instance. It casts the value to Pair and passes it to
 * NewsItemActions.ignorePair, which drops it.
 */
final class PairIgnoreCallback implements c_2 {
    private static final PairIgnoreCallback INSTANCE = new PairIgnoreCallback();

    private PairIgnoreCallback() {
    }

    public static c_2 instance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        NewsItemActions.ignorePair((Pair) o);
    }
}
