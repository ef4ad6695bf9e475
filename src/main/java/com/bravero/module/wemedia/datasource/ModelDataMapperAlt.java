package com.bravero.module.wemedia.datasource;

import common.utils.model.ModelBase;

final class ModelDataMapperAlt implements rx.functions.Func1 {
    private ModelDataMapperAlt() {}

    private static final ModelDataMapperAlt INSTANCE = new ModelDataMapperAlt();
    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override public Object call(Object item) {
        return ((ModelBase) item).getData();
    }
}
