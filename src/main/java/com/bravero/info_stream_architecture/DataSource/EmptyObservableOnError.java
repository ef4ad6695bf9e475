/*
 * Shared, stateless Func1 for onErrorResumeNext. It ignores the error and forwards to
 * CompositeDataSource.emptyObservableOnError, which replaces the failed stream with one empty
 * page.
 */
package com.bravero.info_stream_architecture.DataSource;

import rx.functions.Func1;

final class EmptyObservableOnError implements Func1 {
    private static final EmptyObservableOnError INSTANCE = new EmptyObservableOnError();

    private EmptyObservableOnError() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object throwable) {
        return CompositeDataSource.emptyObservableOnError((Throwable) throwable);
    }
}
