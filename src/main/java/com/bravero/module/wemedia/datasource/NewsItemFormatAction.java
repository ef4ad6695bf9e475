package com.bravero.module.wemedia.datasource;

import common.utils.model.RefactorNewsItemModel;

final class NewsItemFormatAction implements e.c.c_2 {
    private NewsItemFormatAction() {}

    private static final NewsItemFormatAction INSTANCE = new NewsItemFormatAction();
    public static e.c.c_2 getInstance() {
        return INSTANCE;
    }

    @Override public void call(Object item) {
        WeMediaChannelDataSource.formatItem((RefactorNewsItemModel) item);
    }
}
