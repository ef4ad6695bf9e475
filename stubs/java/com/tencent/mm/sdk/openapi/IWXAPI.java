/*
 * Stand-in for the WeChat SDK: the app's handle on WeChat (see WXAPIFactory).
 */
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

public interface IWXAPI {
    boolean registerApp(String appId);

    void unregisterApp();

    boolean isWXAppInstalled();

    /** Sends a sign-in or share request; WeChat answers through the app's entry screen. */
    boolean sendReq(com.tencent.mm.sdk.modelbase.BaseReq req);

    /** Reads WeChat's answer from the intent that opened the entry screen; false when the intent holds none. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
