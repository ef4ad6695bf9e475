package com.bravero.module.info.newsdetail;

/**
 * When a() runs it only calls the activity's trackPageView; it starts no reload itself.
 */
final class NewsDetailReloadAction implements e.c.b_2 {
    private final NewsDetailActivity activity;

    private NewsDetailReloadAction(NewsDetailActivity newsDetailActivity) {
        this.activity = newsDetailActivity;
    }

    public static e.c.b_2 create(NewsDetailActivity newsDetailActivity) {
        return new NewsDetailReloadAction(newsDetailActivity);
    }

    @Override
    public void a() {
        this.activity.trackPageView();
    }
}
