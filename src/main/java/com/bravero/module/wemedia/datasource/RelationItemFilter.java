/*
 * Shared filter predicate for the follower pipeline in RelationDataSource that casts each element
 * to RefactorNewsItemModel and returns true only when it is non-null, so null entries are dropped.
 */
package com.bravero.module.wemedia.datasource;

import common.utils.model.RefactorNewsItemModel;

final class RelationItemFilter implements rx.functions.Func1 {
    private static final RelationItemFilter INSTANCE;

    private RelationItemFilter() {
    }

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object refactorNewsItemModel) {
        return RelationDataSource.isNonNull((RefactorNewsItemModel) refactorNewsItemModel);
    }

    static {
        INSTANCE = new RelationItemFilter();
    }
}
