/*
 * Carries the JSON string from OnClickMedia onto the main-thread worker, where call passes it to
 * NewsWebJsInterface.openWeMedia. An empty string makes that method fall back to the stored wap
 * page.
 */
package com.bravero.module.info.newsdetail.normalnews;

import rx.functions.Action0;

final class OpenMediaAction
implements Action0 {
    private final NewsWebJsInterface host;
    private final String json;

    private OpenMediaAction(NewsWebJsInterface newsWebJsInterface, String json) {
        this.host = newsWebJsInterface;
        this.json = json;
    }

    public static Action0 create(NewsWebJsInterface newsWebJsInterface, String json) {
        return new OpenMediaAction(newsWebJsInterface, json);
    }

    @Override
    public void call() {
        this.host.openWeMedia(this.json);
    }
}
