/*
 * Carries the image JSON string from NewsWebJsInterface.OnClickImg onto the main-thread worker.
 * There, call passes it to showImageJson, which hands it to the controller's showPhotos.
 */
package com.bravero.module.info.newsdetail.normalnews;

import rx.functions.Action0;

final class ImageJsonAction
implements Action0 {
    private final NewsWebJsInterface host;
    private final String imgJson;

    private ImageJsonAction(NewsWebJsInterface newsWebJsInterface, String imgJson) {
        this.host = newsWebJsInterface;
        this.imgJson = imgJson;
    }

    public static Action0 create(NewsWebJsInterface newsWebJsInterface, String imgJson) {
        return new ImageJsonAction(newsWebJsInterface, imgJson);
    }

    @Override
    public void call() {
        this.host.showImageJson(this.imgJson);
    }
}
