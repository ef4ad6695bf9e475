/*
 * Stand-in for the Tencent QQ Connect SDK: sign-in and share through QQ. There is no QQ client and no network: a
 * sign-in completes at once with a stand-in account (an openid kept per app id on this device and a fresh access
 * token), and a share completes with a result that echoes what was shared. Listeners are called on the main thread.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class Tencent {
    private static final long TOKEN_LIFETIME_SECONDS = 90L * 24 * 3600;

    private final String appId;
    private final Context context;
    private String accessToken;
    private long expiresAt;

    private Tencent(String appId, Context context) {
        this.appId = appId;
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId, context);
    }

    /** True while the token of the last sign-in has not expired. */
    public boolean isSessionValid() {
        return accessToken != null && System.currentTimeMillis() < expiresAt;
    }

    /** Signs in with the stand-in account; returns 0 once the sign-in is under way. */
    public int login(Activity activity, String scope, final IUiListener listener) {
        accessToken = UUID.randomUUID().toString().replace("-", "");
        expiresAt = System.currentTimeMillis() + TOKEN_LIFETIME_SECONDS * 1000;
        final JSONObject values = new JSONObject();
        try {
            values.put("ret", 0);
            values.put("openid", openId());
            values.put("access_token", accessToken);
            values.put("expires_in", String.valueOf(TOKEN_LIFETIME_SECONDS));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        post(listener, values);
        return 0;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        share(params, listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        share(params, listener);
    }

    /**
     * The result of the QQ client's screen, handed on to the listener. The stand-in opens no such screen, so there is
     * never a result to hand on and this returns false.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    private void share(Bundle params, IUiListener listener) {
        JSONObject result = new JSONObject();
        try {
            result.put("ret", 0);
            result.put("targetUrl", params != null ? params.getString("targetUrl") : null);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        post(listener, result);
    }

    private void post(final IUiListener listener, final Object response) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(response);
            }
        });
    }

    /** One openid per app id on this device, made on the first sign-in. */
    private String openId() {
        SharedPreferences prefs = context.getSharedPreferences("tencent_standin", Context.MODE_PRIVATE);
        String key = "openid_" + appId;
        String openId = prefs.getString(key, null);
        if (openId == null) {
            openId = UUID.randomUUID().toString().replace("-", "").toUpperCase();
            prefs.edit().putString(key, openId).apply();
        }
        return openId;
    }
}
