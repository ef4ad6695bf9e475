/*
 * Stateless Func1 shared as one instance that casts each value to RefactorNewsItemModel and
 * returns the static processRefactorModel result; any other type throws ClassCastException.
 */
package com.bravero.module.info.newsdetail;

import common.utils.model.RefactorNewsItemModel;

final class NewsDetailRefactorMapper implements rx.functions.Func1 {


    private static final NewsDetailRefactorMapper INSTANCE = new NewsDetailRefactorMapper();

    private NewsDetailRefactorMapper() {
    }

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object refactorModel) {
        return NewsDetailActivity.processRefactorModel((RefactorNewsItemModel) refactorModel);
    }
}
