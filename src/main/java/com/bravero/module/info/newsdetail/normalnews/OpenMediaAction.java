package com.bravero.module.info.newsdetail.normalnews;

import e.c.b_2;

/**
 * Carries the raw JSON from OnClickMedia; null or empty JSON makes the host fall back to wapUrl.
 */
final class OpenMediaAction
implements b_2 {
    private final NewsWebJsInterface host;
    private final String json;

    private OpenMediaAction(NewsWebJsInterface newsWebJsInterface, String json) {
        this.host = newsWebJsInterface;
        this.json = json;
    }

    public static b_2 create(NewsWebJsInterface newsWebJsInterface, String json) {
        return new OpenMediaAction(newsWebJsInterface, json);
    }

    @Override
    public void a() {
        this.host.openWeMedia(this.json);
    }
}
