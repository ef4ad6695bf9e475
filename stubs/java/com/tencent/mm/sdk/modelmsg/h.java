/*
 * Stand-in for the WeChat SDK, under the obfuscated name its callers use: a share request (SendMessageToWX.Req):
 * c is the message, d the scene (0 a chat, 1 the moments timeline).
 */
package com.tencent.mm.sdk.modelmsg;

public class h extends com.tencent.mm.sdk.d.a_2 {
    public WXMediaMessage c;
    public int d;
}
