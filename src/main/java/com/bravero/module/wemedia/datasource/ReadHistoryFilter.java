package com.bravero.module.wemedia.datasource;

import java.util.List;

/**
 * Drops only null lists; an empty list passes through.
 */
final class ReadHistoryFilter implements rx.functions.Func1 {
    private ReadHistoryFilter() {}

    private static final ReadHistoryFilter INSTANCE = new ReadHistoryFilter();
    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override public Object call(Object item) {
        return ReadHistoryDataSource.isNonNull((List) item);
    }
}
