package com.bravero.module.wemedia.datasource;

import common.utils.model.ModelBase;

/**
 * Unwraps a ModelBase response to its data payload; any other type fails the cast.
 */
final class ModelDataMapper2 implements e.c.o {
    private static final ModelDataMapper2 INSTANCE;

    private ModelDataMapper2() {
    }

    public static e.c.o getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object object) {
        return ((ModelBase) object).getData();
    }

    static {
        INSTANCE = new ModelDataMapper2();
    }
}
