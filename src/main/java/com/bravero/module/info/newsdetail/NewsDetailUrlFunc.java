package com.bravero.module.info.newsdetail;

/**
 * Casts each value to String and returns whatever the activity's handleNewsDetail returns for it.
 */
final class NewsDetailUrlFunc implements e.c.o {
    private final NewsDetailActivity activity;

    private NewsDetailUrlFunc(NewsDetailActivity newsDetailActivity) {
        this.activity = newsDetailActivity;
    }

    public static e.c.o create(NewsDetailActivity newsDetailActivity) {
        return new NewsDetailUrlFunc(newsDetailActivity);
    }

    @Override
    public Object call(Object str) {
        return this.activity.handleNewsDetail((String) str);
    }
}
