package com.bravero.info_stream_architecture;

import android.support.v4.util.Pair;

/**
 * Shared stateless filter; answers TRUE only for non-null pairs from the data load.
 */
final class NonNullPairFilter implements e.c.o {
    private static final NonNullPairFilter INSTANCE = new NonNullPairFilter();

    private NonNullPairFilter() {
    }

    public static e.c.o getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object obj) {
        return InfoStreamPresenterImpl.accessIsNonNullPair((Pair) obj);
    }
}
