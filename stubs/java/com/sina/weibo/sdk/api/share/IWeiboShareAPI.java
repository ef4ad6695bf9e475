/*
 * Stand-in for the Sina Weibo SDK: the share API (see WeiboShareSDK).
 */
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

public interface IWeiboShareAPI {
    boolean isWeiboAppInstalled();

    boolean isWeiboAppSupportAPI();

    int getWeiboAppSupportAPI();

    boolean registerApp();

    /** Reads the client's answer from the intent that opened the screen; false when it holds none. */
    boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response response);

    boolean handleWeiboRequest(Intent intent, IWeiboHandler.Request request);

    boolean launchWeibo(Activity activity);

    boolean sendRequest(Activity activity, BaseRequest request);

    /** The older form, without a screen to send from. */
    default boolean sendRequest(BaseRequest request) {
        return sendRequest(null, request);
    }

    boolean sendRequest(Activity activity, BaseRequest request, AuthInfo authInfo, String token,
                        WeiboAuthListener authListener);

    void shareMessageToWeiyou(Context context, Bundle bundle);

    boolean sendResponse(BaseResponse response);

    boolean isSupportWeiboPay();

    boolean launchWeiboPay(Activity activity, String order);

    boolean launchWeiboPayLogin(Activity activity, String order);
}
