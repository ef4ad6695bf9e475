/*
 * Action0 that delays opening a news detail screen. It holds the interface and a parsed
 * NewsItemModel, and when the main-thread worker runs it, openNewsItem launches NewsDetailActivity
 * from that item.
 */
package com.bravero.module.info.newsdetail.normalnews;

import common.utils.model.NewsItemModel;

import rx.functions.Action0;

/**
 * Carries the item parsed in OnClickPhoto and hands it to NewsWebJsInterface.openNewsItem.
 */
final class OpenNewsItemAction
implements Action0 {
    private final NewsWebJsInterface host;
    /**
     * OnClickPhoto has already set this item's type to 2 before storing it here.
     */
    private final NewsItemModel model;

    private OpenNewsItemAction(NewsWebJsInterface newsWebJsInterface, NewsItemModel newsItemModel) {
        this.host = newsWebJsInterface;
        this.model = newsItemModel;
    }

    public static Action0 create(NewsWebJsInterface newsWebJsInterface, NewsItemModel newsItemModel) {
        return new OpenNewsItemAction(newsWebJsInterface, newsItemModel);
    }

    @Override
    public void call() {
        this.host.openNewsItem(this.model);
    }
}
