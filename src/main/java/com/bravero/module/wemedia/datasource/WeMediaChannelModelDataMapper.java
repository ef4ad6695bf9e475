/*
 * Stateless singleton Func1 that unwraps the personal-media response by returning
 * ModelBase.getData(), the list that fetchPage then filters and flattens; ModelDataMapper does the
 * same mapping.
 */
package com.bravero.module.wemedia.datasource;

import common.utils.model.ModelBase;

final class WeMediaChannelModelDataMapper implements rx.functions.Func1 {
    private WeMediaChannelModelDataMapper() {}

    private static final WeMediaChannelModelDataMapper INSTANCE = new WeMediaChannelModelDataMapper();
    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override public Object call(Object item) {
        return ((ModelBase) item).getData();
    }
}
