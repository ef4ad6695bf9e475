/*
 * Stateless Func1 shared as one instance: it casts each value to ModelBase and returns what the
 * static processModel gives back.
 */
package com.bravero.module.info.newsdetail;

import common.utils.model.ModelBase;

final class NewsDetailModelMapper implements rx.functions.Func1 {


    private static final NewsDetailModelMapper INSTANCE = new NewsDetailModelMapper();

    private NewsDetailModelMapper() {
    }

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object modelBase) {
        // A value of any other type throws ClassCastException here.
        return NewsDetailActivity.processModel((ModelBase) modelBase);
    }
}
