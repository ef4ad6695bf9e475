package com.bravero.module.info.datasource;

import java.util.List;

final class ListToObservableFunction implements e.c.o {
    private static final ListToObservableFunction INSTANCE = new ListToObservableFunction();

    private ListToObservableFunction() {}

    public static e.c.o getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object list) {
        return e.c_2.a((Iterable) (List) list);
    }
}
