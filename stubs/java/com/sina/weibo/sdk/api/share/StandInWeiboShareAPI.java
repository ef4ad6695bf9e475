/*
 * Stand-in for the Sina Weibo SDK: plays the Weibo client, with no client and no network. Every share is granted at
 * once: as the client does, the answer (ERR_OK) opens the app's share entry screen (the declared activity that
 * implements IWeiboHandler.Response), whose handleWeiboResponse call hands it to onResponse. The client opens no
 * screens of its own, sends the app no requests and takes no payment.
 */
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.constant.WBConstants;

final class StandInWeiboShareAPI implements IWeiboShareAPI {
    private static final String TAG = "WeiboShareAPI";
    /** The API level the stand-in client reports: it takes text-and-image shares. */
    private static final int SUPPORT_API = 10351;
    private static final String EXTRA_ERR_CODE = "_weibo_resp_errcode";

    private final Context context;

    StandInWeiboShareAPI(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    @Override
    public boolean isWeiboAppInstalled() {
        return true;
    }

    @Override
    public boolean isWeiboAppSupportAPI() {
        return true;
    }

    @Override
    public int getWeiboAppSupportAPI() {
        return SUPPORT_API;
    }

    @Override
    public boolean registerApp() {
        return true;
    }

    @Override
    public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response response) {
        if (intent == null || response == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
            return false;
        }
        BaseResponse resp = new BaseResponse();
        resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, WBConstants.ErrorCode.ERR_FAIL);
        response.onResponse(resp);
        return true;
    }

    @Override
    public boolean handleWeiboRequest(Intent intent, IWeiboHandler.Request request) {
        return false;
    }

    @Override
    public boolean launchWeibo(Activity activity) {
        return false;
    }

    @Override
    public boolean sendRequest(Activity activity, BaseRequest request) {
        if (request == null) {
            return false;
        }
        ComponentName entry = entryActivity();
        if (entry == null) {
            Log.w(TAG, "no entry activity implements IWeiboHandler.Response; the answer is lost");
            return false;
        }
        Intent answer = new Intent();
        answer.setComponent(entry);
        answer.putExtra(EXTRA_ERR_CODE, WBConstants.ErrorCode.ERR_OK);
        if (activity != null) {
            activity.startActivity(answer);
        } else {
            answer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(answer);
        }
        return true;
    }

    @Override
    public boolean sendRequest(Activity activity, BaseRequest request, AuthInfo authInfo, String token,
                               WeiboAuthListener authListener) {
        return sendRequest(activity, request);
    }

    @Override
    public void shareMessageToWeiyou(Context context, Bundle bundle) {
    }

    @Override
    public boolean sendResponse(BaseResponse response) {
        return false;
    }

    @Override
    public boolean isSupportWeiboPay() {
        return false;
    }

    @Override
    public boolean launchWeiboPay(Activity activity, String order) {
        return false;
    }

    @Override
    public boolean launchWeiboPayLogin(Activity activity, String order) {
        return false;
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
                    if (IWeiboHandler.Response.class.isAssignableFrom(type)) {
                        return new ComponentName(info.packageName, info.name);
                    }
                } catch (ClassNotFoundException | LinkageError e) {
                    // an activity that is not in this build cannot be the entry screen
                }
            }
        }
        return null;
    }
}
