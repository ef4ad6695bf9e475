/*
 * Stateless singleton Action1 that passes each RefactorNewsItemModel to
 * FeedDataSource.markEditorRecommend; used as a doOnNext step, it lets the same item object
 * continue downstream.
 */
package com.bravero.module.wemedia.datasource;

import common.utils.model.RefactorNewsItemModel;

final class NewsItemCleanAction implements rx.functions.Action1 {
    private NewsItemCleanAction() {}

    private static final NewsItemCleanAction INSTANCE = new NewsItemCleanAction();
    public static rx.functions.Action1 getInstance() {
        return INSTANCE;
    }

    @Override public void call(Object item) {
        FeedDataSource.markEditorRecommend((RefactorNewsItemModel) item);
    }
}
