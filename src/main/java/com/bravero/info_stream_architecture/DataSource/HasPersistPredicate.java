/*
 * Filter predicate bound to a CompositeDataSource. Every pair passes exactly when that source has
 * a DataPersist, because hasPersist does not look at the pair.
 */
package com.bravero.info_stream_architecture.DataSource;

import android.support.v4.util.Pair;

import rx.functions.Func1;

final class HasPersistPredicate implements Func1 {
    private final CompositeDataSource dataSource;

    private HasPersistPredicate(CompositeDataSource dataSource) {
        this.dataSource = dataSource;
    }

    public static Func1 create(CompositeDataSource dataSource) {
        return new HasPersistPredicate(dataSource);
    }

    @Override
    public Object call(Object pair) {
        return dataSource.hasPersist((Pair) pair);
    }
}
