/*
 * Stateless singleton Func1 predicate over WeMediaChannelDataSource.hasData; it drops null items
 * and items whose getData() is null, so NewsItemFormatAction never gets an item without data.
 */
package com.bravero.module.wemedia.datasource;

import common.utils.model.RefactorNewsItemModel;

final class NewsItemHasDataFilter implements rx.functions.Func1 {
    private NewsItemHasDataFilter() {}

    private static final NewsItemHasDataFilter INSTANCE = new NewsItemHasDataFilter();
    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override public Object call(Object item) {
        return WeMediaChannelDataSource.hasData((RefactorNewsItemModel) item);
    }
}
