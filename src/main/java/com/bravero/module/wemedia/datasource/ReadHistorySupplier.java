package com.bravero.module.wemedia.datasource;

/**
 * Keeps no state. Each call runs queryReadHistory, so the database is queried again every time.
 */
final class ReadHistorySupplier implements e.c.n {
    private ReadHistorySupplier() {}

    private static final ReadHistorySupplier INSTANCE = new ReadHistorySupplier();
    public static e.c.n getInstance() {
        return INSTANCE;
    }

    @Override public Object call() {
        return ReadHistoryDataSource.queryReadHistory();
    }
}
