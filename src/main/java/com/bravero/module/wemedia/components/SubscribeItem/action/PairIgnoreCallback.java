/*
 * Shared, stateless success handler. It casts each emitted value to a Pair and passes it to
 * NewsItemActions.ignorePair, which does nothing with it.
 */
package com.bravero.module.wemedia.components.SubscribeItem.action;

import android.support.v4.util.Pair;

import rx.functions.Action1;

final class PairIgnoreCallback implements Action1 {
    private static final PairIgnoreCallback INSTANCE = new PairIgnoreCallback();

    private PairIgnoreCallback() {
    }

    public static Action1 instance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        NewsItemActions.ignorePair((Pair) o);
    }
}
