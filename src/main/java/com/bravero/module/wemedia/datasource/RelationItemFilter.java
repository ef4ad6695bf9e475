package com.bravero.module.wemedia.datasource;

import common.utils.model.RefactorNewsItemModel;

/**
 * Returns true for non-null items and false for null, through RelationDataSource.isNonNull.
 */
final class RelationItemFilter implements rx.functions.Func1 {
    private static final RelationItemFilter INSTANCE;

    private RelationItemFilter() {
    }

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object object) {
        return RelationDataSource.isNonNull((RefactorNewsItemModel) object);
    }

    static {
        INSTANCE = new RelationItemFilter();
    }
}
