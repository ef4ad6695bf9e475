/*
 * Stateless Func1 shared as one instance that casts each value to ModelBase and returns the static
 * processResult result; any other type throws ClassCastException.
 */
package com.bravero.module.info.newsdetail;

import common.utils.model.ModelBase;


final class NewsDetailResultMapper implements rx.functions.Func1 {


    private static final NewsDetailResultMapper INSTANCE = new NewsDetailResultMapper();

    private NewsDetailResultMapper() {
    }

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object result) {
        return NewsDetailActivity.processResult((ModelBase) result);
    }
}
