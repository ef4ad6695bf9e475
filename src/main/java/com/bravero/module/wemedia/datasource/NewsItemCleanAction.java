package com.bravero.module.wemedia.datasource;

import common.utils.model.RefactorNewsItemModel;

/**
 * Keeps no state. It passes each RefactorNewsItemModel to FeedDataSource.markEditorRecommend.
 */
final class NewsItemCleanAction implements e.c.c_2 {
    private NewsItemCleanAction() {}

    private static final NewsItemCleanAction INSTANCE = new NewsItemCleanAction();
    public static e.c.c_2 getInstance() {
        return INSTANCE;
    }

    @Override public void call(Object item) {
        FeedDataSource.markEditorRecommend((RefactorNewsItemModel) item);
    }
}
