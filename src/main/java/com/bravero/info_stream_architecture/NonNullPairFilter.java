/*
 * Stateless filter for the loadData data chain: keeps non-null pairs through the presenter's
 * static accessor, so onDataLoaded never receives a null pair.
 */
package com.bravero.info_stream_architecture;

import android.support.v4.util.Pair;

final class NonNullPairFilter implements rx.functions.Func1 {
    private static final NonNullPairFilter INSTANCE = new NonNullPairFilter();

    private NonNullPairFilter() {
    }

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object obj) {
        return InfoStreamPresenterImpl.accessIsNonNullPair((Pair) obj);
    }
}
