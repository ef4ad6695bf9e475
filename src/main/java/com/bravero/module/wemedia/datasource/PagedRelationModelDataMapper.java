/*
 * Shared mapping function used first in RelationPagedDataSource.loadPage: it casts the response to
 * ModelBase and returns getData(), the raw page that the later steps cast and flatten.
 */
package com.bravero.module.wemedia.datasource;

import common.utils.model.ModelBase;

final class PagedRelationModelDataMapper implements rx.functions.Func1 {
    private static final PagedRelationModelDataMapper INSTANCE;

    private PagedRelationModelDataMapper() {
    }

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object modelBase) {
        return ((ModelBase) modelBase).getData();
    }

    static {
        INSTANCE = new PagedRelationModelDataMapper();
    }
}
