package com.bravero.module.wemedia.datasource;

import common.utils.model.RefactorNewsItemModel;

/**
 * Returns true for a non-null item and false for null, through UpdateDataSource.isPresent.
 */
final class NonNullFilter implements rx.functions.Func1 {
    private static final NonNullFilter INSTANCE;

    private NonNullFilter() {
    }

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object refactorNewsItemModel) {
        return UpdateDataSource.isPresent((RefactorNewsItemModel) refactorNewsItemModel);
    }

    static {
        INSTANCE = new NonNullFilter();
    }
}
