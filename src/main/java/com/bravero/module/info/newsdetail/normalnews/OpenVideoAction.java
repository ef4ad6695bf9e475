package com.bravero.module.info.newsdetail.normalnews;

import common.utils.model.news.NewsVideoBody;

import e.c.b_2;

/**
 * Carries the body parsed in OnClickVideo; it uses access$6600 because openRelatedVideo is private
 * to NewsWebJsInterface.
 */
final class OpenVideoAction
implements b_2 {
    private final NewsWebJsInterface host;
    private final NewsVideoBody body;

    private OpenVideoAction(NewsWebJsInterface newsWebJsInterface, NewsVideoBody newsVideoBody) {
        this.host = newsWebJsInterface;
        this.body = newsVideoBody;
    }

    public static b_2 create(NewsWebJsInterface newsWebJsInterface, NewsVideoBody newsVideoBody) {
        return new OpenVideoAction(newsWebJsInterface, newsVideoBody);
    }

    @Override
    public void a() {
        NewsWebJsInterface.access$6600(this.host, this.body);
    }
}
