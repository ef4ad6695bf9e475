package com.bravero.module.info.newsdetail.normalnews;

import e.c.b_2;

/**
 * Carries the url from OnClickText and opens it through the host's openUrl when run.
 */
final class OpenUrlAction
implements b_2 {
    private final NewsWebJsInterface host;
    private final String url;

    private OpenUrlAction(NewsWebJsInterface newsWebJsInterface, String url) {
        this.host = newsWebJsInterface;
        this.url = url;
    }

    public static b_2 create(NewsWebJsInterface newsWebJsInterface, String url) {
        return new OpenUrlAction(newsWebJsInterface, url);
    }

    @Override
    public void a() {
        this.host.openUrl(this.url);
    }
}
