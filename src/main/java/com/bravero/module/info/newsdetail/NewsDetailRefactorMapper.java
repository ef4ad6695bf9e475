package com.bravero.module.info.newsdetail;

import common.utils.model.RefactorNewsItemModel;

/**
 * Shared stateless instance. It casts the argument to RefactorNewsItemModel, so any other type
 * throws ClassCastException.
 */
final class NewsDetailRefactorMapper implements e.c.o {


    private static final NewsDetailRefactorMapper INSTANCE = new NewsDetailRefactorMapper();

    private NewsDetailRefactorMapper() {
    }

    public static e.c.o getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object refactorModel) {
        return NewsDetailActivity.processRefactorModel((RefactorNewsItemModel) refactorModel);
    }
}
