package com.bravero.module.info.newsdetail;

/**
 * Casts each value to String and returns whatever the activity's parseCachedZmJson returns for it.
 */
final class NewsDetailUrlFunc implements rx.functions.Func1 {
    private final NewsDetailActivity activity;

    private NewsDetailUrlFunc(NewsDetailActivity newsDetailActivity) {
        this.activity = newsDetailActivity;
    }

    public static rx.functions.Func1 create(NewsDetailActivity newsDetailActivity) {
        return new NewsDetailUrlFunc(newsDetailActivity);
    }

    @Override
    public Object call(Object str) {
        return this.activity.parseCachedZmJson((String) str);
    }
}
