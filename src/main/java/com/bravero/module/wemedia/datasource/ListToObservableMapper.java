package com.bravero.module.wemedia.datasource;

import java.util.List;

/**
 * Hands the List to rx.Observable.a as an Iterable. Input that is not a List throws ClassCastException.
 */
final class ListToObservableMapper implements rx.functions.Func1 {
    private ListToObservableMapper() {}

    private static final ListToObservableMapper INSTANCE = new ListToObservableMapper();
    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override public Object call(Object item) {
        return rx.Observable.from((Iterable) (List) item);
    }
}
