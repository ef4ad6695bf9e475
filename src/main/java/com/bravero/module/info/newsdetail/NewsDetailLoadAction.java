package com.bravero.module.info.newsdetail;

/**
 * Captures two strings at creation and passes them, in the same order, to the activity's
 * buildShareInfo when call() runs.
 */
final class NewsDetailLoadAction implements rx.functions.Action0 {
    private final NewsDetailActivity activity;
    private final String first;
    private final String second;

    private NewsDetailLoadAction(NewsDetailActivity newsDetailActivity, String str, String str2) {
        this.activity = newsDetailActivity;
        this.first = str;
        this.second = str2;
    }

    public static rx.functions.Action0 create(NewsDetailActivity newsDetailActivity, String str, String str2) {
        return new NewsDetailLoadAction(newsDetailActivity, str, str2);
    }

    @Override
    public void call() {
        this.activity.buildShareInfo(this.first, this.second);
    }
}
