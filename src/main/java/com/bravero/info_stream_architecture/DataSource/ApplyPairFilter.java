package com.bravero.info_stream_architecture.DataSource;

import android.support.v4.util.Pair;

import e.c.o;

/**
 * Binds forceUpdate so each local result goes to fetchRemoteIfEmpty: non-empty pairs are kept,
 * empty ones switch to a remote fetch.
 */
final class ApplyPairFilter implements o {
    private final CompositeDataSource dataSource;
    private final boolean forceUpdate;

    private ApplyPairFilter(CompositeDataSource dataSource, boolean forceUpdate) {
        this.dataSource = dataSource;
        this.forceUpdate = forceUpdate;
    }

    public static o create(CompositeDataSource dataSource, boolean forceUpdate) {
        return new ApplyPairFilter(dataSource, forceUpdate);
    }

    @Override
    public Object call(Object pair) {
        return dataSource.fetchRemoteIfEmpty(forceUpdate, (Pair) pair);
    }
}
