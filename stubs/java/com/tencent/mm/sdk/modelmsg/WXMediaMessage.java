/*
 * Stand-in for the WeChat SDK: the message a share sends (title, description, thumbnail and the shared object).
 */
package com.tencent.mm.sdk.modelmsg;

public class WXMediaMessage {
    /** What a message carries. */
    public interface IMediaObject {
    }

    public String title;
    public String description;
    public byte[] thumbData;
    public IMediaObject mediaObject;

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }
}
