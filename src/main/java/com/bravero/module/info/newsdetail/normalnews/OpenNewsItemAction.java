package com.bravero.module.info.newsdetail.normalnews;

import common.utils.model.NewsItemModel;

import e.c.b_2;

/**
 * Carries the item parsed in OnClickPhoto; it goes through access$5800 because openNewsItem is
 * private to NewsWebJsInterface.
 */
final class OpenNewsItemAction
implements b_2 {
    private final NewsWebJsInterface host;
    private final NewsItemModel model;

    private OpenNewsItemAction(NewsWebJsInterface newsWebJsInterface, NewsItemModel newsItemModel) {
        this.host = newsWebJsInterface;
        this.model = newsItemModel;
    }

    public static b_2 create(NewsWebJsInterface newsWebJsInterface, NewsItemModel newsItemModel) {
        return new OpenNewsItemAction(newsWebJsInterface, newsItemModel);
    }

    @Override
    public void a() {
        NewsWebJsInterface.access$5800(this.host, this.model);
    }
}
