package com.bravero.info_stream_architecture.DataSource;

import e.c.o;

/**
 * Error handler for the local-only fetch; any failure becomes one empty page tagged 1.
 */
final class EmptyObservableOnError implements o {
    private static final EmptyObservableOnError INSTANCE = new EmptyObservableOnError();

    private EmptyObservableOnError() {
    }

    public static o getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object throwable) {
        return CompositeDataSource.emptyObservableOnError((Throwable) throwable);
    }
}
