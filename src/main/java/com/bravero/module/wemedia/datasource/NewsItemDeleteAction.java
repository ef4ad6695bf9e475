/*
 * Action1 that holds one FeedDataSource and hands each RefactorNewsItemModel to its updateLastCid,
 * so that source's state is updated item by item.
 */
package com.bravero.module.wemedia.datasource;

import common.utils.model.RefactorNewsItemModel;

final class NewsItemDeleteAction implements rx.functions.Action1 {
    /**
     * The target FeedDataSource is fixed at creation; create makes a new action for each source.
     */
    private final FeedDataSource presenter;

    private NewsItemDeleteAction(FeedDataSource presenter) {
        this.presenter = presenter;
    }

    /** Factory method */
    public static rx.functions.Action1 create(FeedDataSource presenter) {
        return new NewsItemDeleteAction(presenter);
    }

    @Override public void call(Object item) {
        presenter.updateLastCid((RefactorNewsItemModel) item);
    }
}
