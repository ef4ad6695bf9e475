/*
 * Stand-in for the Sina Weibo SDK: sign-in through the Weibo client. There is no client and no network: a sign-in
 * completes at once, on the main thread, with a stand-in account (a uid kept per app key on this device) and a fresh
 * access token valid for 30 days.
 */
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

import java.util.Random;
import java.util.UUID;

public class SsoHandler {
    private static final long TOKEN_LIFETIME_SECONDS = 30L * 24 * 3600;

    private final AuthInfo authInfo;

    public SsoHandler(Activity activity, AuthInfo authInfo) {
        this.authInfo = authInfo;
    }

    public SsoHandler(Activity activity, WeiboAuth weiboAuth) {
        this(activity, weiboAuth.getAuthInfo());
    }

    public boolean isWeiboAppInstalled() {
        return true;
    }

    /** Signs in through the client. */
    public void authorizeClientSso(WeiboAuthListener listener) {
        signIn(listener);
    }

    /** Signs in through the client, or through the web page without one; packageName picks a client. */
    public void authorize(WeiboAuthListener listener, String packageName) {
        signIn(listener);
    }

    /**
     * The result of the client's sign-in screen, handed on to the listener. The stand-in opens no such screen, so
     * there is never a result to hand on.
     */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }

    private void signIn(final WeiboAuthListener listener) {
        final Bundle values = new Bundle();
        values.putString("uid", uid());
        values.putString("access_token", UUID.randomUUID().toString().replace("-", ""));
        values.putString("expires_in", String.valueOf(TOKEN_LIFETIME_SECONDS));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(values);
            }
        });
    }

    /** The stand-in Weibo account of this app key on this device: ten digits, made on the first sign-in. */
    private String uid() {
        SharedPreferences prefs = authInfo.getContext().getSharedPreferences("weibo_standin", Context.MODE_PRIVATE);
        String key = "uid_" + authInfo.getAppKey();
        String uid = prefs.getString(key, null);
        if (uid == null) {
            uid = String.valueOf(1000000000L + (long) (new Random().nextDouble() * 8999999999L));
            prefs.edit().putString(key, uid).apply();
        }
        return uid;
    }
}
