/*
 * First map in SpecialColumnDataSource.loadSpecialNews, unwrapping the ModelBase response to its
 * getData() payload, which the next filter casts to SpecialNewsItemModel.
 */
package com.bravero.module.info.datasource;

import common.utils.model.ModelBase;

import rx.functions.Func1;

final class SpecialModelDataMapper implements Func1 {
    private static final SpecialModelDataMapper INSTANCE = new SpecialModelDataMapper();

    private SpecialModelDataMapper() {

    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object modelBase) {
        return ((ModelBase) modelBase).getData();
    }
}
