/*
 * Shared filter predicate for the pipeline in RelationPagedDataSource that casts each element to
 * RefactorNewsItemModel and returns true only when it is non-null, so null entries are dropped.
 */
package com.bravero.module.wemedia.datasource;

import common.utils.model.RefactorNewsItemModel;

final class PagedRelationItemFilter implements rx.functions.Func1 {
    private static final PagedRelationItemFilter INSTANCE;

    private PagedRelationItemFilter() {
    }

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object refactorNewsItemModel) {
        return RelationPagedDataSource.isNonNull((RefactorNewsItemModel) refactorNewsItemModel);
    }

    static {
        INSTANCE = new PagedRelationItemFilter();
    }
}
