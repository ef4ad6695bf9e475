package com.bravero.module.info.newsdetail;

/**
 * Captures two strings at creation and passes them, in the same order, to the activity's
 * buildShareInfo when call() runs.
 */
final class NewsDetailLoadAction implements rx.functions.Action0 {
    private final NewsDetailActivity activity;
    private final String shareUrl;
    private final String desc;

    private NewsDetailLoadAction(NewsDetailActivity newsDetailActivity, String shareUrl, String desc) {
        this.activity = newsDetailActivity;
        this.shareUrl = shareUrl;
        this.desc = desc;
    }

    public static rx.functions.Action0 create(NewsDetailActivity newsDetailActivity, String shareUrl, String desc) {
        return new NewsDetailLoadAction(newsDetailActivity, shareUrl, desc);
    }

    @Override
    public void call() {
        this.activity.buildShareInfo(this.shareUrl, this.desc);
    }
}
