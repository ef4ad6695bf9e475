/*
 * Stand-in for the Sina Weibo SDK, its older sign-in API: the app's Weibo sign-in settings (app key, redirect URL,
 * scope), which SsoHandler takes.
 */
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class WeiboAuth {
    private final AuthInfo authInfo;

    public WeiboAuth(Context context, String appKey, String redirectUrl, String scope) {
        authInfo = new AuthInfo(context, appKey, redirectUrl, scope);
    }

    public AuthInfo getAuthInfo() {
        return authInfo;
    }
}
