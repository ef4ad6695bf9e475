/*
 * Stateless singleton Func1 that returns FeedDataSource.isValid for a RefactorNewsItemModel; input
 * of any other type throws ClassCastException at the cast.
 */
package com.bravero.module.wemedia.datasource;

import common.utils.model.RefactorNewsItemModel;

final class NewsItemGroupMapper implements rx.functions.Func1 {
    private NewsItemGroupMapper() {}

    private static final NewsItemGroupMapper INSTANCE = new NewsItemGroupMapper();
    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override public Object call(Object item) {
        return FeedDataSource.isValid((RefactorNewsItemModel) item);
    }
}
