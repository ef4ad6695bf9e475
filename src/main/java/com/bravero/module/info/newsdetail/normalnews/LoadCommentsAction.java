package com.bravero.module.info.newsdetail.normalnews;

import e.c.b_2;

/**
 * Created by OnClickLike; it does nothing when the host has no controller set.
 */
final class LoadCommentsAction
implements b_2 {
    private final NewsWebJsInterface host;

    private LoadCommentsAction(NewsWebJsInterface newsWebJsInterface) {
        this.host = newsWebJsInterface;
    }

    public static b_2 create(NewsWebJsInterface newsWebJsInterface) {
        return new LoadCommentsAction(newsWebJsInterface);
    }

    @Override
    public void a() {
        this.host.loadComments();
    }
}
