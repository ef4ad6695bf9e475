package com.bravero.module.info.newsdetail.normalnews;

import e.c.b_2;

/**
 * Created by OnClickOpenComments; it does nothing when the host has no controller set.
 */
final class ShowCommentsAction
implements b_2 {
    private final NewsWebJsInterface host;

    private ShowCommentsAction(NewsWebJsInterface newsWebJsInterface) {
        this.host = newsWebJsInterface;
    }

    public static b_2 create(NewsWebJsInterface newsWebJsInterface) {
        return new ShowCommentsAction(newsWebJsInterface);
    }

    @Override
    public void a() {
        this.host.showComments();
    }
}
