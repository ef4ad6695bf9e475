/*
 * Stand-in for the WeChat SDK: plays WeChat itself, with no client and no network. Every request is granted at once:
 * a sign-in answers with a one-off code "<account>_<nonce>", where the account is an id kept per app id on this
 * device; a share answers done. As WeChat does, the answer opens the app's entry screen (the declared activity that
 * implements IWXAPIEventHandler), whose handleIntent call hands it to onResp.
 */
package com.tencent.mm.sdk.openapi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

import java.util.UUID;

final class StandInWXAPI implements IWXAPI {
    private static final String TAG = "WXAPI";
    private static final String EXTRA_TYPE = "_wxapi_standin_type";
    private static final String EXTRA_ERR_CODE = "_wxapi_standin_errcode";
    private static final String EXTRA_CODE = "_wxapi_standin_code";
    private static final String EXTRA_TRANSACTION = "_wxapi_standin_transaction";
    private static final int TYPE_AUTH = 1;
    private static final int TYPE_SHARE = 2;

    private final Context context;
    private final String appId;
    private boolean registered;

    StandInWXAPI(Context context, String appId) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.appId = appId;
    }

    @Override
    public boolean registerApp(String appId) {
        registered = true;
        return true;
    }

    @Override
    public void unregisterApp() {
        registered = false;
    }

    @Override
    public boolean isWXAppInstalled() {
        return true;
    }

    @Override
    public boolean sendReq(com.tencent.mm.sdk.modelbase.BaseReq req) {
        if (!registered || req == null) {
            return false;
        }
        Intent answer = new Intent();
        answer.putExtra(EXTRA_TRANSACTION, req.transaction);
        answer.putExtra(EXTRA_ERR_CODE, 0);
        if (req instanceof SendAuth.Req) {
            answer.putExtra(EXTRA_TYPE, TYPE_AUTH);
            answer.putExtra(EXTRA_CODE, account() + "_" + UUID.randomUUID().toString().replace("-", ""));
        } else if (req instanceof SendMessageToWX.Req) {
            answer.putExtra(EXTRA_TYPE, TYPE_SHARE);
        } else {
            return false;
        }
        ComponentName entry = entryActivity();
        if (entry == null) {
            Log.w(TAG, "no entry activity implements IWXAPIEventHandler; the answer is lost");
            return false;
        }
        answer.setComponent(entry);
        answer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(answer);
        return true;
    }

    @Override
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        if (intent == null || handler == null || !intent.hasExtra(EXTRA_TYPE)) {
            return false;
        }
        com.tencent.mm.sdk.modelbase.BaseResp resp;
        if (intent.getIntExtra(EXTRA_TYPE, 0) == TYPE_AUTH) {
            SendAuth.Resp authResp = new SendAuth.Resp();
            authResp.code = intent.getStringExtra(EXTRA_CODE);
            resp = authResp;
        } else {
            resp = new ShareResp();
        }
        resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, 0);
        handler.onResp(resp);
        return true;
    }

    /** The answer to a share (SendMessageToWX.Resp). */
    private static final class ShareResp extends com.tencent.mm.sdk.modelbase.BaseResp {
        @Override
        public int getType() {
            return TYPE_SHARE;
        }
    }

    private ComponentName entryActivity() {
        ActivityInfo[] activities;
        try {
            activities = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
        if (activities != null) {
            for (ActivityInfo info : activities) {
                try {
                    Class<?> type = Class.forName(info.name, false, context.getClassLoader());
                    if (IWXAPIEventHandler.class.isAssignableFrom(type)) {
                        return new ComponentName(info.packageName, info.name);
                    }
                } catch (ClassNotFoundException | LinkageError e) {
                    // an activity that is not in this build cannot be the entry screen
                }
            }
        }
        return null;
    }

    /** The stand-in WeChat account of this app on this device, made on the first sign-in. */
    private String account() {
        SharedPreferences prefs = context.getSharedPreferences("wechat_standin", Context.MODE_PRIVATE);
        String key = "account_" + appId;
        String account = prefs.getString(key, null);
        if (account == null) {
            account = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(key, account).apply();
        }
        return account;
    }
}
