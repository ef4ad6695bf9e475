package com.bravero.module.wemedia.datasource;

import java.util.List;

/**
 * Single shared instance; the argument must be a List, which goes to
 * ReadHistoryTransformer.sortByReadTime, and that result is returned.
 */
final class ListTransformer implements rx.functions.Func1 {
    private static final ListTransformer INSTANCE;

    private ListTransformer() {
    }

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object object) {
        return ReadHistoryTransformer.sortByReadTime((List) object);
    }

    static {
        INSTANCE = new ListTransformer();
    }
}
