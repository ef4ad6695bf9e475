/*
 * Binds a CompositeDataSource and a forceUpdate flag into a Func1 for flatMap. Each emitted Pair
 * goes to fetchRemoteIfEmpty, which returns either an observable of that pair alone or a remote
 * fetch.
 */
package com.bravero.info_stream_architecture.DataSource;

import android.support.v4.util.Pair;

import rx.functions.Func1;

final class ApplyPairFilter implements Func1 {
    private final CompositeDataSource dataSource;
    private final boolean forceUpdate;

    private ApplyPairFilter(CompositeDataSource dataSource, boolean forceUpdate) {
        this.dataSource = dataSource;
        this.forceUpdate = forceUpdate;
    }

    public static Func1 create(CompositeDataSource dataSource, boolean forceUpdate) {
        return new ApplyPairFilter(dataSource, forceUpdate);
    }

    @Override
    public Object call(Object pair) {
        return dataSource.fetchRemoteIfEmpty(forceUpdate, (Pair) pair);
    }
}
