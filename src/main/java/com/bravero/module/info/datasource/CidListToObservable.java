package com.bravero.module.info.datasource;

import e.c.o;

final class CidListToObservable implements o {

    private static final CidListToObservable INSTANCE = new CidListToObservable();

    private CidListToObservable() {

    }

    public static o getInstance() {
        return INSTANCE;
    }

    /**
     * Wraps the module list, an Iterable, as a stream for per-item steps.
     */
    @Override
    public Object call(Object object) {
        return e.c_2.a((Iterable) object);
    }
}
