/*
 * rx Action1 that hands each value it receives, uncast, to the activity's handleNewsError; build
 * it with create, as the constructor is private.
 */
package com.bravero.module.info.newsdetail;

final class NewsDetailErrorAction implements rx.functions.Action1 {
    private final NewsDetailActivity activity;

    private NewsDetailErrorAction(NewsDetailActivity newsDetailActivity) {
        this.activity = newsDetailActivity;
    }

    public static rx.functions.Action1 create(NewsDetailActivity newsDetailActivity) {
        return new NewsDetailErrorAction(newsDetailActivity);
    }

    @Override
    public void call(Object obj) {
        this.activity.handleNewsError(obj);
    }
}
