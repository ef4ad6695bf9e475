/*
 * Action0 scheduled by NewsWebJsInterface.OnClickLike. On the main thread it calls loadComments,
 * which calls the controller's likeNewsInPage only when a controller has been set.
 */
package com.bravero.module.info.newsdetail.normalnews;

import rx.functions.Action0;

final class LoadCommentsAction
implements Action0 {
    private final NewsWebJsInterface host;

    private LoadCommentsAction(NewsWebJsInterface newsWebJsInterface) {
        this.host = newsWebJsInterface;
    }

    public static Action0 create(NewsWebJsInterface newsWebJsInterface) {
        return new LoadCommentsAction(newsWebJsInterface);
    }

    @Override
    public void call() {
        this.host.loadComments();
    }
}
