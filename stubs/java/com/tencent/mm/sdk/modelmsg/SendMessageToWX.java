/*
 * Stand-in for the WeChat SDK: a share request (Req): message is the message, scene where it goes (0 a chat, 1 the
 * moments timeline).
 */
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;

public final class SendMessageToWX {
    private SendMessageToWX() {
    }

    public static class Req extends BaseReq {
        public WXMediaMessage message;
        public int scene;
    }
}
