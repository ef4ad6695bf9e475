package com.bravero.module.info.datasource;

import common.utils.model.RefactorNewsItemModel;

final class NewsDateFormatAction implements e.c.c_2 {
    private static final NewsDateFormatAction INSTANCE = new NewsDateFormatAction();

    private NewsDateFormatAction() {}

    public static e.c.c_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object model) {
        SpecialColumnDataSource.access$6700((RefactorNewsItemModel) model);
    }
}
