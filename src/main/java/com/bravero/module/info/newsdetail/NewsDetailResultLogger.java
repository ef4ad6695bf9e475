package com.bravero.module.info.newsdetail;

import common.utils.model.ModelBase;


/**
 * Shared stateless instance that passes each ModelBase to the static logNewsDetailResponse.
 */
final class NewsDetailResultLogger implements rx.functions.Action1 {


    private static final NewsDetailResultLogger INSTANCE = new NewsDetailResultLogger();

    private NewsDetailResultLogger() {
    }

    public static rx.functions.Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object result) {
        NewsDetailActivity.logNewsDetailResponse((ModelBase) result);
    }
}
