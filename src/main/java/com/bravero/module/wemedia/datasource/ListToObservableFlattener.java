package com.bravero.module.wemedia.datasource;

import java.util.List;

final class ListToObservableFlattener implements e.c.o {
    private ListToObservableFlattener() {}

    private static final ListToObservableFlattener INSTANCE = new ListToObservableFlattener();
    public static e.c.o getInstance() {
        return INSTANCE;
    }

    @Override public Object call(Object item) {
        return e.c_2.a((Iterable) (List) item);
    }
}
