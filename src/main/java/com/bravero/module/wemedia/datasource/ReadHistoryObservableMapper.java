package com.bravero.module.wemedia.datasource;

import java.util.List;

/**
 * Same as ReadHistoryListFlattener: a List goes to rx.Observable.a as an Iterable.
 */
final class ReadHistoryObservableMapper implements rx.functions.Func1 {
    private ReadHistoryObservableMapper() {}

    private static final ReadHistoryObservableMapper INSTANCE = new ReadHistoryObservableMapper();
    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override public Object call(Object item) {
        return rx.Observable.from((Iterable) (List) item);
    }
}
