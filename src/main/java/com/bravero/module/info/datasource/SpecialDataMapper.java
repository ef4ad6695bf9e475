/*
 * flatMap step in SpecialColumnDataSource.loadSpecialNews that turns a non-null
 * SpecialNewsItemModel into a one-item Observable of its data via extractData.
 */
package com.bravero.module.info.datasource;

import common.utils.model.SpecialNewsItemModel;

import rx.functions.Func1;

final class SpecialDataMapper implements Func1 {
    private static final SpecialDataMapper INSTANCE = new SpecialDataMapper();

    private SpecialDataMapper() {

    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object specialNewsItemModel) {
        return SpecialColumnDataSource.extractData((SpecialNewsItemModel) specialNewsItemModel);
    }
}
