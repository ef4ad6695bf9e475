/*
 * Wraps a CompositeDataSource and a loadMore flag as an RxJava Transformer. When an observable is
 * passed to compose(), it is routed through attachPersistence, with the flag fixed when the
 * transformer was created.
 */
package com.bravero.info_stream_architecture.DataSource;

final class ApplyLoadTransform implements rx.Observable.Transformer {
    private final CompositeDataSource dataSource;
    private final boolean loadMore;

    private ApplyLoadTransform(CompositeDataSource dataSource, boolean loadMore) {
        this.dataSource = dataSource;
        this.loadMore = loadMore;
    }

    public static rx.Observable.Transformer create(CompositeDataSource dataSource, boolean loadMore) {
        return new ApplyLoadTransform(dataSource, loadMore);
    }

    @Override
    public Object call(Object observable) {
        // The raw cast assumes the composed stream is an rx.Observable, which is always true
        // inside compose().
        return dataSource.attachPersistence(loadMore, (rx.Observable) observable);
    }
}
