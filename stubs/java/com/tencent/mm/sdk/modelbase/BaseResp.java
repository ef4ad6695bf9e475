/*
 * Stand-in for the WeChat SDK: the base of WeChat's answer to a request. errCode is the error code (0 done,
 * -2 cancelled, -4 denied); getType() tells the kind of request answered (1 sign-in, 2 share).
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
    public int errCode;

    public abstract int getType();
}
