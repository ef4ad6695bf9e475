/*
 * Stand-in for the WeChat SDK: the base of a request the app sends to WeChat; transaction is the id that the response
 * carries back.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
    public String transaction;
}
