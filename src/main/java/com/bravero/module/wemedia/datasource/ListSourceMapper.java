package com.bravero.module.wemedia.datasource;

import java.util.List;

/**
 * Casts the argument to List and passes it to e.c_2.a as an Iterable.
 */
final class ListSourceMapper implements e.c.o {
    private static final ListSourceMapper INSTANCE;

    private ListSourceMapper() {
    }

    public static e.c.o getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object object) {
        return e.c_2.a((Iterable) ((List) object));
    }

    static {
        INSTANCE = new ListSourceMapper();
    }
}
