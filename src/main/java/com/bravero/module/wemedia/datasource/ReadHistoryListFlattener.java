package com.bravero.module.wemedia.datasource;

import java.util.List;

/**
 * Same as ListToObservableMapper. Input that is not a List throws ClassCastException.
 */
final class ReadHistoryListFlattener implements rx.functions.Func1 {
    private ReadHistoryListFlattener() {}

    private static final ReadHistoryListFlattener INSTANCE = new ReadHistoryListFlattener();
    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override public Object call(Object item) {
        return rx.Observable.from((Iterable) (List) item);
    }
}
