package com.bravero.module.info.datasource;

import java.util.List;

final class ListPassThroughFunction implements e.c.o {
    private static final ListPassThroughFunction INSTANCE = new ListPassThroughFunction();

    private ListPassThroughFunction() {}

    public static e.c.o getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object list) {
        return SpecialColumnDataSource.access$5800((List) list);
    }
}
