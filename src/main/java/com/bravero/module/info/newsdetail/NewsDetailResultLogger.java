package com.bravero.module.info.newsdetail;

import common.utils.model.news.Result;

/**
 * Shared stateless instance that passes each Result to the static logNewsDetailResponse.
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
        NewsDetailActivity.logNewsDetailResponse((Result) result);
    }
}
