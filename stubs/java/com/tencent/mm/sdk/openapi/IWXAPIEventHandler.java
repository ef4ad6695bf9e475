/*
 * Stand-in for the WeChat SDK: what the app's WeChat entry screen receives from IWXAPI.handleIntent.
 */
package com.tencent.mm.sdk.openapi;

public interface IWXAPIEventHandler {
    void onReq(com.tencent.mm.sdk.d.a_2 req);

    void onResp(com.tencent.mm.sdk.d.b_2 resp);
}
