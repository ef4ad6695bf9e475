package com.bravero.module.info.newsdetail;

/**
 * When call() runs it only calls the activity's trackPageView; it starts no reload itself.
 */
final class NewsDetailReloadAction implements rx.functions.Action0 {
    private final NewsDetailActivity activity;

    private NewsDetailReloadAction(NewsDetailActivity newsDetailActivity) {
        this.activity = newsDetailActivity;
    }

    public static rx.functions.Action0 create(NewsDetailActivity newsDetailActivity) {
        return new NewsDetailReloadAction(newsDetailActivity);
    }

    @Override
    public void call() {
        this.activity.trackPageView();
    }
}
