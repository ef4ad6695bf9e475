/*
 * Stand-in for the WeChat SDK, under the obfuscated name its callers use: the base of a request the app sends to
 * WeChat (BaseReq); a is the transaction, which the response carries back.
 */
package com.tencent.mm.sdk.d;

public abstract class a_2 {
    public String a;
}
