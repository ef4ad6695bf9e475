/*
 * Stateless shared Rx mapping function: casts each item to a support-library Pair and returns
 * LivePanelDecorator.toPosition applied to it.
 */
package com.bravero.module.live.video_player;

import android.support.v4.util.Pair;

final class PairSourceFunction implements rx.functions.Func1 {
    private static final PairSourceFunction INSTANCE = new PairSourceFunction();

    private PairSourceFunction() {
    }

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object o) {
        return LivePanelDecorator.toPosition((Pair) o);
    }
}
