package com.bravero.module.wemedia.datasource;

import common.utils.model.RefactorNewsItemModel;

/**
 * Returns true for non-null items and false for null, through RelationPagedDataSource.isNonNull.
 */
final class PagedRelationItemFilter implements e.c.o {
    private static final PagedRelationItemFilter INSTANCE;

    private PagedRelationItemFilter() {
    }

    public static e.c.o getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object object) {
        return RelationPagedDataSource.isNonNull((RefactorNewsItemModel) object);
    }

    static {
        INSTANCE = new PagedRelationItemFilter();
    }
}
