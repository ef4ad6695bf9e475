package com.bravero.module.wemedia.datasource;

/**
 * Keeps no state. Each call runs queryReadHistory, so the database is queried again every time.
 */
final class ReadHistorySupplier implements rx.functions.Func0 {
    private ReadHistorySupplier() {}

    private static final ReadHistorySupplier INSTANCE = new ReadHistorySupplier();
    public static rx.functions.Func0 getInstance() {
        return INSTANCE;
    }

    @Override public Object call() {
        return ReadHistoryDataSource.queryReadHistory();
    }
}
