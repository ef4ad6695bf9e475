package com.bravero.module.wemedia.datasource;

import java.util.List;

/**
 * Casts the argument to List and returns TabDataSource.isNotEmpty's result for it.
 */
final class SubListMapper implements e.c.o {
    private static final SubListMapper INSTANCE;

    private SubListMapper() {
    }

    public static e.c.o getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object object) {
        return TabDataSource.isNotEmpty((List) object);
    }

    static {
        INSTANCE = new SubListMapper();
    }
}
