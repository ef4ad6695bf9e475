/*
 * Filter predicate in SpecialColumnDataSource.loadSpecialNews that drops a null column item, so
 * onSpecialLoaded never receives null and extractData never dereferences it.
 */
package com.bravero.module.info.datasource;

import common.utils.model.SpecialNewsItemModel;

import rx.functions.Func1;

final class SpecialNonNullFilter implements Func1 {
    private static final SpecialNonNullFilter INSTANCE = new SpecialNonNullFilter();

    private SpecialNonNullFilter() {

    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object specialNewsItemModel) {
        return SpecialColumnDataSource.isItemNotNull((SpecialNewsItemModel) specialNewsItemModel);
    }
}
