package com.bravero.module.info.newsdetail.normalnews;

import e.c.b_2;

/**
 * Carries the image JSON from OnClickImg; running it passes that string unchanged to the host's
 * showImageJson.
 */
final class ImageJsonAction
implements b_2 {
    private final NewsWebJsInterface host;
    private final String imgJson;

    private ImageJsonAction(NewsWebJsInterface newsWebJsInterface, String imgJson) {
        this.host = newsWebJsInterface;
        this.imgJson = imgJson;
    }

    public static b_2 create(NewsWebJsInterface newsWebJsInterface, String imgJson) {
        return new ImageJsonAction(newsWebJsInterface, imgJson);
    }

    @Override
    public void a() {
        this.host.showImageJson(this.imgJson);
    }
}
