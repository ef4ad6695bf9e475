/*
 * Holds a url from OnClickText until the main-thread worker runs the action. call then passes it
 * to openUrl, which starts CommonWebViewActivity on the interface's activity.
 */
package com.bravero.module.info.newsdetail.normalnews;

import rx.functions.Action0;

final class OpenUrlAction
implements Action0 {
    private final NewsWebJsInterface host;
    private final String url;

    private OpenUrlAction(NewsWebJsInterface newsWebJsInterface, String url) {
        this.host = newsWebJsInterface;
        this.url = url;
    }

    public static Action0 create(NewsWebJsInterface newsWebJsInterface, String url) {
        return new OpenUrlAction(newsWebJsInterface, url);
    }

    @Override
    public void call() {
        this.host.openUrl(this.url);
    }
}
