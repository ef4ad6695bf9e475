package com.bravero.module.wemedia.datasource;

import java.util.List;

/**
 * Hands the List to e.c_2.a as an Iterable. Input that is not a List throws ClassCastException.
 */
final class ListToObservableMapper implements e.c.o {
    private ListToObservableMapper() {}

    private static final ListToObservableMapper INSTANCE = new ListToObservableMapper();
    public static e.c.o getInstance() {
        return INSTANCE;
    }

    @Override public Object call(Object item) {
        return e.c_2.a((Iterable) (List) item);
    }
}
