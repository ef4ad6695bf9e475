package com.bravero.module.info.newsdetail;

import common.utils.model.ModelBase;


/**
 * Casts each value to ModelBase and hands it to the activity's handleNewsDetailResponse; any other
 * type throws ClassCastException.
 */
final class NewsDetailResultHandler implements rx.functions.Action1 {
    private final NewsDetailActivity activity;

    private NewsDetailResultHandler(NewsDetailActivity newsDetailActivity) {
        this.activity = newsDetailActivity;
    }

    public static rx.functions.Action1 create(NewsDetailActivity newsDetailActivity) {
        return new NewsDetailResultHandler(newsDetailActivity);
    }

    @Override
    public void call(Object result) {
        this.activity.handleNewsDetailResponse((ModelBase) result);
    }
}
