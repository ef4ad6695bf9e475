/*
 * Action0 scheduled from OnClickOpenComments. On the main thread it calls showComments, which
 * reports an event and opens the comment page only when a controller is set.
 */
package com.bravero.module.info.newsdetail.normalnews;

import rx.functions.Action0;

final class ShowCommentsAction
implements Action0 {
    private final NewsWebJsInterface host;

    private ShowCommentsAction(NewsWebJsInterface newsWebJsInterface) {
        this.host = newsWebJsInterface;
    }

    public static Action0 create(NewsWebJsInterface newsWebJsInterface) {
        return new ShowCommentsAction(newsWebJsInterface);
    }

    @Override
    public void call() {
        this.host.showComments();
    }
}
