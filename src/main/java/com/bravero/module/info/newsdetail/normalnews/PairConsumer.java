/*
 * Action1 that forwards each received Pair to loadSecondUrl on the NewsWebView$1 instance given at
 * creation. Each value must be a Pair, or the cast throws.
 */
package com.bravero.module.info.newsdetail.normalnews;

import android.support.v4.util.Pair;

import rx.functions.Action1;

final class PairConsumer
implements Action1 {
    private final NewsWebView$1 pairHandler;

    private PairConsumer(NewsWebView$1 handler) {
        this.pairHandler = handler;
    }

    public static Action1 create(NewsWebView$1 handler) {
        return new PairConsumer(handler);
    }

    @Override
    public void call(Object object) {
        this.pairHandler.loadSecondUrl((Pair)object);
    }
}
