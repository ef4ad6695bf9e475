/*
 * Side-effect Action1 for doOnNext. It holds a CompositeDataSource and a loadMore flag fixed at
 * creation, and passes each emitted pair to persistPair, which stores the pair's data list through
 * DataPersist.
 */
package com.bravero.info_stream_architecture.DataSource;

import android.support.v4.util.Pair;

final class PersistPairAction implements rx.functions.Action1 {
    private final CompositeDataSource dataSource;
    private final boolean loadMore;

    private PersistPairAction(CompositeDataSource dataSource, boolean loadMore) {
        this.dataSource = dataSource;
        this.loadMore = loadMore;
    }

    public static rx.functions.Action1 create(CompositeDataSource dataSource, boolean loadMore) {
        return new PersistPairAction(dataSource, loadMore);
    }

    @Override
    public void call(Object pair) {
        dataSource.persistPair(loadMore, (Pair) pair);
    }
}
