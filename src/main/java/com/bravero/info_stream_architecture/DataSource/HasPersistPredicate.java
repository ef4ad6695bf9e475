package com.bravero.info_stream_architecture.DataSource;

import android.support.v4.util.Pair;

import e.c.o;

/**
 * Ignores the pair and checks only whether the data source has a DataPersist.
 */
final class HasPersistPredicate implements o {
    private final CompositeDataSource dataSource;

    private HasPersistPredicate(CompositeDataSource dataSource) {
        this.dataSource = dataSource;
    }

    public static o create(CompositeDataSource dataSource) {
        return new HasPersistPredicate(dataSource);
    }

    @Override
    public Object call(Object pair) {
        return dataSource.hasPersist((Pair) pair);
    }
}
