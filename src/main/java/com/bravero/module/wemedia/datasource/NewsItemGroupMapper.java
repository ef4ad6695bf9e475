package com.bravero.module.wemedia.datasource;

import common.utils.model.RefactorNewsItemModel;

/**
 * Returns FeedDataSource.isValid for the item. Input must be a RefactorNewsItemModel.
 */
final class NewsItemGroupMapper implements e.c.o {
    private NewsItemGroupMapper() {}

    private static final NewsItemGroupMapper INSTANCE = new NewsItemGroupMapper();
    public static e.c.o getInstance() {
        return INSTANCE;
    }

    @Override public Object call(Object item) {
        return FeedDataSource.isValid((RefactorNewsItemModel) item);
    }
}
