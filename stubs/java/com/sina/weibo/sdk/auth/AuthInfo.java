/*
 * Stand-in for the Sina Weibo SDK: the app's Weibo sign-in settings (app key, redirect URL, scope); the
 * stand-in, which signs in without a web page, needs only the app key.
 */
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class AuthInfo {
    private final Context context;
    private final String appKey;

    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.appKey = appKey;
    }

    public String getAppKey() {
        return appKey;
    }

    /** The application context, where the stand-in SDK keeps its account. */
    public Context getContext() {
        return context;
    }
}
