/*
 * rx Action1 that passes each value, uncast, to the activity's updatePageView; instances come only
 * from create.
 */
package com.bravero.module.info.newsdetail;

final class NewsDetailObjectAction implements rx.functions.Action1 {
    private final NewsDetailActivity activity;

    private NewsDetailObjectAction(NewsDetailActivity newsDetailActivity) {
        this.activity = newsDetailActivity;
    }

    public static rx.functions.Action1 create(NewsDetailActivity newsDetailActivity) {
        return new NewsDetailObjectAction(newsDetailActivity);
    }

    @Override
    public void call(Object obj) {
        this.activity.updatePageView(obj);
    }
}
