/*
 * Stand-in for the WeChat SDK: what the app's WeChat entry screen receives from IWXAPI.handleIntent.
 */
package com.tencent.mm.sdk.openapi;

public interface IWXAPIEventHandler {
    void onReq(com.tencent.mm.sdk.modelbase.BaseReq req);

    void onResp(com.tencent.mm.sdk.modelbase.BaseResp resp);
}
