/*
 * Implements the Weibo share API by passing almost every call to an SDK-created IWeiboShareAPI,
 * but sends share requests itself. The two-argument sendRequest activates the app, packs the
 * request into a Bundle and launches the Weibo client's share activity for result through
 * launchWeiboActivity. The target package comes from the WeiboAppManager lookup made once in the
 * constructor. shareMessageToWeiyou does nothing, and launchWeiboPayLogin always returns false.
 */
package com.bravero.account.oauth2.weibo;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.bravero.base_utilities.ContextHolder;
import com.sina.weibo.sdk.WeiboAppManager;
import com.sina.weibo.sdk.api.share.BaseRequest;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.cmd.WbAppActivator;
import com.sina.weibo.sdk.utils.LogUtil;
import com.sina.weibo.sdk.utils.MD5;
import com.sina.weibo.sdk.utils.Utility;

/**
 * @see {@link IWeiboShareAPI}
 */
public class WeiboShareApiProxy implements IWeiboShareAPI {
    private static final String TAG = WeiboShareApiProxy.class.getName();

    /**
     * This is the caller's context, used for app activation, the Weibo app lookup and this app's
     * package name, while the delegate is built from the application context.
     */
    private Context context;
    private IWeiboShareAPI shareApi;
    /**
     * This key goes out with launched share requests, whereas the delegate is created with
     * WeiboConfig.APP_KEY rather than this value.
     */
    private String appKey;
    private WeiboAppManager.WeiboInfo weiboInfo;

    /**
     * @param context 上下文环境。
     * @param appKey 应用的 appKey。
     */
    public WeiboShareApiProxy(Context context, String appKey) {
        this.context = context;
        this.appKey = appKey;
        this.shareApi = WeiboShareSDK.createWeiboAPI(ContextHolder.getContext(), WeiboConfig.APP_KEY,false);
        // Queried once at construction, and sendRequest reads its package name on every call.
        weiboInfo = WeiboAppManager.getInstance(context).getWeiboInfo();
    }

    @Override
    public boolean isWeiboAppInstalled() {
        return shareApi.isWeiboAppInstalled();
    }

    @Override
    public boolean isWeiboAppSupportAPI() {
        return shareApi.isWeiboAppSupportAPI();
    }

    @Override
    public int getWeiboAppSupportAPI() {
        return shareApi.getWeiboAppSupportAPI();
    }

    @Override
    public boolean registerApp() {
        return shareApi.registerApp();
    }

    @Override
    public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response response) {
        return shareApi.handleWeiboResponse(intent, response);
    }

    @Override
    public boolean handleWeiboRequest(Intent intent, IWeiboHandler.Request request) {
        return shareApi.handleWeiboRequest(intent, request);
    }

    @Override
    public boolean launchWeibo(Activity context) {
        return shareApi.launchWeibo(context);
    }

    /**
     * 直接启动微博客户端的分享 Activity 发送请求
     */
    @Override
    public boolean sendRequest(Activity context, BaseRequest baseRequest){
        boolean ret = false;
        // A null request is logged and reported as false, with nothing launched.
        if (baseRequest == null) {
            LogUtil.e(TAG, "sendRequest faild request is null");
        } else {
            WbAppActivator.getInstance(this.context, appKey).activateApp();

            Bundle bundle = new Bundle();
            // The request writes its own fields into the bundle, and launchWeiboActivity later
            // merges that bundle into the intent's extras.
            baseRequest.toBundle(bundle);

                    ret = launchWeiboActivity(context
                    , "com.sina.weibo.sdk.action.ACTION_WEIBO_ACTIVITY"
                    , weiboInfo.getPackageName()
                    , appKey, bundle);


        }
        return ret;
    }

    private boolean launchWeiboActivity(Activity activity, String action, String pkgName, String appKey, Bundle extras) {
        boolean ret = false;
        // A null activity, or an empty action, package or key, stops the launch with a logged
        // error and returns false.
        if (activity == null || TextUtils.isEmpty(action) || TextUtils.isEmpty(pkgName) || TextUtils.isEmpty(appKey)) {
            LogUtil.e(TAG, "launchWeiboActivity fail, invalid arguments");
        } else {
            Intent intent = new Intent();
            // Setting both the package and the action makes the intent explicit to the client's
            // share activity.
            intent.setPackage(pkgName);
            intent.setAction(action);
            // The caller's package name comes from the stored context, while the signature below
            // is computed from the passed activity.
            String packageName = context.getPackageName();
            // These fixed SDK version, app package, key, flag and signature extras identify the
            // calling app to the Weibo client.
            intent.putExtra("_weibo_sdkVersion", "0031205000");
            intent.putExtra("_weibo_appPackage", packageName);
            intent.putExtra("_weibo_appKey", appKey);
            intent.putExtra("_weibo_flag", 538116905);
            intent.putExtra("_weibo_sign", MD5.hexdigest(Utility.getSign(activity, packageName)));
            if (extras != null) {
                // Request extras are added last, so any key they share with the fixed extras
                // overwrites it.
                intent.putExtras(extras);
            }

            try {
                LogUtil.d(TAG, "launchWeiboActivity intent=" + intent + ", extra=" + intent.getExtras());
                // The result returns to this activity's onActivityResult under this request code.
                activity.startActivityForResult(intent, 765);
                ret = true;
            } catch (ActivityNotFoundException ex) {
                LogUtil.e(TAG, ex.getMessage());
            }
        }

        return ret;
    }

    @Override
    public boolean sendRequest(Activity activity, BaseRequest baseRequest, AuthInfo authInfo, String s, WeiboAuthListener weiboAuthListener) {
        return shareApi.sendRequest(activity, baseRequest, authInfo, s, weiboAuthListener);
    }

    @Override
    public void shareMessageToWeiyou(Context context, Bundle bundle) {

    }

    @Override
    public boolean sendResponse(BaseResponse baseResponse) {
        return shareApi.sendResponse(baseResponse);
    }

    @Override
    public boolean isSupportWeiboPay() {
        return shareApi.isSupportWeiboPay();
    }

    @Override
    public boolean launchWeiboPay(Activity activity, String s) {
        return shareApi.launchWeiboPay(activity, s);
    }

    @Override
    public boolean launchWeiboPayLogin(Activity activity, String s) {
        return false;
    }

}
