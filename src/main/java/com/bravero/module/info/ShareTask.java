/*
 * Action0 that carries one share request from ShareBridge.onClickToShare to the main thread and,
 * when run, forwards the stored values to ShareBridge.share.
 */
package com.bravero.module.info;

import rx.functions.Action0;

final class ShareTask implements Action0 {
    private final ShareBridge bridge;
    private final String imgUrl;
    private final String shareUrl;
    private final String title;
    private final String content;

    private ShareTask(ShareBridge bridge, String imgUrl, String shareUrl, String title, String content) {
        this.bridge = bridge;
        this.imgUrl = imgUrl;
        this.shareUrl = shareUrl;
        this.title = title;
        this.content = content;
    }

    /**
     * Arguments go in imgUrl, shareUrl, title, content order, which differs from the order of
     * onClickToShare's parameters; callers must keep to it.
     */
    public static Action0 create(ShareBridge bridge, String imgUrl, String shareUrl, String title, String content) {
        return new ShareTask(bridge, imgUrl, shareUrl, title, content);
    }

    @Override
    public void call() {
        bridge.share(imgUrl, shareUrl, title, content);
    }
}
