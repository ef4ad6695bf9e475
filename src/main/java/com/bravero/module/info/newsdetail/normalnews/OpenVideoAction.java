/*
 * Action0 that holds a related-video click until it runs on the main thread. call gives the stored
 * NewsVideoBody to openRelatedVideo, which records the click and routes to the live player.
 */
package com.bravero.module.info.newsdetail.normalnews;

import common.utils.model.news.NewsVideoBody;

import rx.functions.Action0;

/**
 * Carries the body parsed in OnClickVideo and hands it to NewsWebJsInterface.openRelatedVideo.
 */
final class OpenVideoAction
implements Action0 {
    private final NewsWebJsInterface host;
    /**
     * Must not be null when call runs, because openRelatedVideo reads its type and id directly.
     */
    private final NewsVideoBody body;

    private OpenVideoAction(NewsWebJsInterface newsWebJsInterface, NewsVideoBody newsVideoBody) {
        this.host = newsWebJsInterface;
        this.body = newsVideoBody;
    }

    public static Action0 create(NewsWebJsInterface newsWebJsInterface, NewsVideoBody newsVideoBody) {
        return new OpenVideoAction(newsWebJsInterface, newsVideoBody);
    }

    @Override
    public void call() {
        this.host.openRelatedVideo(this.body);
    }
}
