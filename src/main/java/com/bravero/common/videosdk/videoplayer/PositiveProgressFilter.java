/*
 * A stateless predicate shared as one instance; through ControlPanel.hasDuration it passes only
 * pairs whose first value, the duration, is positive.
 */
package com.bravero.common.videosdk.videoplayer;

import android.support.v4.util.Pair;

final class PositiveProgressFilter implements rx.functions.Func1 {
    private static final PositiveProgressFilter instance = new PositiveProgressFilter();

    private PositiveProgressFilter() {
    }

    public static rx.functions.Func1 getInstance() {
        return instance;
    }

    @Override
    public Object call(Object pos) {
        return ControlPanel.hasDuration((Pair) pos);
    }
}
