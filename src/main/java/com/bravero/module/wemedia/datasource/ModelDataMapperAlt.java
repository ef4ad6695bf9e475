package com.bravero.module.wemedia.datasource;

import common.utils.model.ModelBase;

final class ModelDataMapperAlt implements e.c.o {
    private ModelDataMapperAlt() {}

    private static final ModelDataMapperAlt INSTANCE = new ModelDataMapperAlt();
    public static e.c.o getInstance() {
        return INSTANCE;
    }

    @Override public Object call(Object item) {
        return ((ModelBase) item).getData();
    }
}
