package com.bravero.module.wemedia.datasource;

import java.util.List;

/**
 * Casts the argument to List and passes it to rx.Observable.a as an Iterable.
 */
final class ListSourceMapper implements rx.functions.Func1 {
    private static final ListSourceMapper INSTANCE;

    private ListSourceMapper() {
    }

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object object) {
        return rx.Observable.from((Iterable) ((List) object));
    }

    static {
        INSTANCE = new ListSourceMapper();
    }
}
