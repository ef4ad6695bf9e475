package com.bravero.module.wemedia.datasource;

import common.utils.model.RefactorNewsItemModel;

final class NewsItemHasDataFilter implements e.c.o {
    private NewsItemHasDataFilter() {}

    private static final NewsItemHasDataFilter INSTANCE = new NewsItemHasDataFilter();
    public static e.c.o getInstance() {
        return INSTANCE;
    }

    @Override public Object call(Object item) {
        return WeMediaChannelDataSource.hasData((RefactorNewsItemModel) item);
    }
}
