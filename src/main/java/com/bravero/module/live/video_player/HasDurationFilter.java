/*
 * Stateless singleton filter for the progress stream: each value is cast to a Pair and kept only
 * when LiveBottomToolsView.hasDuration returns true.
 */
package com.bravero.module.live.video_player;

import android.support.v4.util.Pair;

final class HasDurationFilter implements rx.functions.Func1 {
    private static final HasDurationFilter INSTANCE = new HasDurationFilter();

    private HasDurationFilter() {
    }

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object value) {
        return LiveBottomToolsView.hasDuration((Pair) value);
    }
}
