/*
 * Action0 scheduled from OnFontSizeChange. On the main thread it calls resetWebViewHeight, which
 * sets the WebView back to wrap-content height when a WebView exists.
 */
package com.bravero.module.info.newsdetail.normalnews;

import rx.functions.Action0;

final class ResetHeightAction
implements Action0 {
    private final NewsWebJsInterface host;

    private ResetHeightAction(NewsWebJsInterface newsWebJsInterface) {
        this.host = newsWebJsInterface;
    }

    public static Action0 create(NewsWebJsInterface newsWebJsInterface) {
        return new ResetHeightAction(newsWebJsInterface);
    }

    @Override
    public void call() {
        this.host.resetWebViewHeight();
    }
}
