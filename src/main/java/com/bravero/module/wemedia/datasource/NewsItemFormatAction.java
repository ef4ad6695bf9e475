/*
 * Stateless singleton Action1 that runs WeMediaChannelDataSource.formatItem on each item, which
 * clears the author image and source and rewrites pdate as HH:mm; each item needs non-null data.
 */
package com.bravero.module.wemedia.datasource;

import common.utils.model.RefactorNewsItemModel;

final class NewsItemFormatAction implements rx.functions.Action1 {
    private NewsItemFormatAction() {}

    private static final NewsItemFormatAction INSTANCE = new NewsItemFormatAction();
    public static rx.functions.Action1 getInstance() {
        return INSTANCE;
    }

    @Override public void call(Object item) {
        WeMediaChannelDataSource.formatItem((RefactorNewsItemModel) item);
    }
}
