package com.bravero.module.info.datasource;

import e.c.o;

import java.util.List;

final class CidListFilter implements o {

    private static final CidListFilter INSTANCE = new CidListFilter();

    private CidListFilter() {

    }

    public static o getInstance() {
        return INSTANCE;
    }

    /**
     * Drops a null module list before it is iterated.
     */
    @Override
    public Object call(Object object) {
        return CidDataSource.isListNotNull((List) object);
    }
}
