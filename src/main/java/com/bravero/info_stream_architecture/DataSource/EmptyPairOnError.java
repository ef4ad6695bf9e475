package com.bravero.info_stream_architecture.DataSource;

import e.c.o;

/**
 * Used when both sources are fetched; a local error becomes an empty pair tagged 1.
 */
final class EmptyPairOnError implements o {
    private static final EmptyPairOnError INSTANCE = new EmptyPairOnError();

    private EmptyPairOnError() {
    }

    public static o getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object throwable) {
        return CompositeDataSource.emptyPair((Throwable) throwable);
    }
}
