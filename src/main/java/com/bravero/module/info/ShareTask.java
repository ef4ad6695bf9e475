package com.bravero.module.info;

import e.c.b_2;

/**
 * Holds the arguments for one deferred ShareBridge.share call; their order imgUrl, shareUrl,
 * title, content must match share's signature.
 */
final class ShareTask implements b_2 {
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

    public static b_2 create(ShareBridge bridge, String imgUrl, String shareUrl, String title, String content) {
        return new ShareTask(bridge, imgUrl, shareUrl, title, content);
    }

    @Override
    public void a() {
        bridge.share(imgUrl, shareUrl, title, content);
    }
}
