/*
 * Stateless singleton Func1 that unwraps a ModelBase response by returning getData();
 * WeMediaChannelModelDataMapper does the same mapping.
 */
package com.bravero.module.wemedia.datasource;

import common.utils.model.ModelBase;

final class ModelDataMapper implements rx.functions.Func1 {
    private ModelDataMapper() {}

    private static final ModelDataMapper INSTANCE = new ModelDataMapper();
    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override public Object call(Object item) {
        return ((ModelBase) item).getData();
    }
}
