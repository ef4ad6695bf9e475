package com.bravero.module.wemedia.datasource;

import java.util.List;

/**
 * Same as ListToObservableMapper. Input that is not a List throws ClassCastException.
 */
final class ReadHistoryListFlattener implements e.c.o {
    private ReadHistoryListFlattener() {}

    private static final ReadHistoryListFlattener INSTANCE = new ReadHistoryListFlattener();
    public static e.c.o getInstance() {
        return INSTANCE;
    }

    @Override public Object call(Object item) {
        return e.c_2.a((Iterable) (List) item);
    }
}
