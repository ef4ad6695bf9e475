package com.bravero.module.wemedia.datasource;

import java.util.List;

/**
 * Same as ReadHistoryListFlattener: a List goes to e.c_2.a as an Iterable.
 */
final class ReadHistoryObservableMapper implements e.c.o {
    private ReadHistoryObservableMapper() {}

    private static final ReadHistoryObservableMapper INSTANCE = new ReadHistoryObservableMapper();
    public static e.c.o getInstance() {
        return INSTANCE;
    }

    @Override public Object call(Object item) {
        return e.c_2.a((Iterable) (List) item);
    }
}
