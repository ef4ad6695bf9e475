/*
 * Stand-in for the WeChat SDK, under the obfuscated name its callers use: the base of WeChat's answer to a request
 * (BaseResp). a is the error code (0 done, -2 cancelled, -4 denied); a() tells the kind of request answered
 * (1 sign-in, 2 share).
 */
package com.tencent.mm.sdk.d;

public abstract class b_2 {
    public int a;

    public abstract int a();
}
