/*
 * Shared, stateless Func1 for onErrorReturn. It turns any error into the single empty pair built
 * by CompositeDataSource.emptyPair, so the stream completes normally.
 */
package com.bravero.info_stream_architecture.DataSource;

import rx.functions.Func1;

final class EmptyPairOnError implements Func1 {
    private static final EmptyPairOnError INSTANCE = new EmptyPairOnError();

    private EmptyPairOnError() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object throwable) {
        return CompositeDataSource.emptyPair((Throwable) throwable);
    }
}
