package com.bravero.module.info.newsdetail.normalnews;

import e.c.b_2;

/**
 * Created by OnFontSizeChange; it carries only the host and calls resetWebViewHeight when run.
 */
final class ResetHeightAction
implements b_2 {
    private final NewsWebJsInterface host;

    private ResetHeightAction(NewsWebJsInterface newsWebJsInterface) {
        this.host = newsWebJsInterface;
    }

    public static b_2 create(NewsWebJsInterface newsWebJsInterface) {
        return new ResetHeightAction(newsWebJsInterface);
    }

    @Override
    public void a() {
        this.host.resetWebViewHeight();
    }
}
