/*
 * Receives the results WeChat sends back and turns them into account events. onCreate and
 * onNewIntent hand the current intent to the IWXAPI, which calls onResp; onResp sends login
 * results to handleAuthResponse and share results to handleShareResponse. A successful login
 * exchanges the returned code through UserService.authLogin, stores the user in UserSession and
 * fires AccountManager callbacks. Each login or share result ends by finishing the activity.
 */
package com.bravero.account.oauth2.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.bravero.account.AccountManager;
import com.bravero.resources.AppResources;
import com.bravero.account.user.ApiClientFactory;
import common.utils.model.ModelBase;
import com.bravero.account.user.User;
import com.bravero.account.user.UserSession;
import com.bravero.base_utilities.ToastUtil;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import rx.Observer;

/**
 * 介绍：从微信跳回来的入口activity<br>
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Holds the authLogin observable created in handleAuthResponse, which the observer below
     * subscribes to.
     */
    private rx.Observable<ModelBase<User>> subscription;

    private IWXAPI api = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the same WXConfig app id that WXLoginManager registers before it sends the request.
        api = WXAPIFactory.createWXAPI(getApplicationContext(), WXConfig.APP_ID, true);
        api.registerApp(WXConfig.APP_ID);
        // Exceptions from handling the launch intent are only logged, not rethrown.
        try {
            api.handleIntent(getIntent(), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (api != null) {
            api.unregisterApp();
        }
    }

    @Override
    public void finish() {
        // Overriding finish means every close path, including those inside the RxJava observer,
        // drops the exit animation.
        super.finish();

        //取消切换动画
        overridePendingTransition(0 ,0);
    }

    /**
     * 这个方法用来处理重复唤起
     * @param intent intent
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the latest launch before the new result is
        // handled.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    /**微信发送请求到第三方应用时，会回调到该方法*/
    @Override
    public void onReq(com.tencent.mm.sdk.modelbase.BaseReq req) {
        //不做任何处理
    }

    /**第三方应用发送到微信的请求处理后的响应结果，会回调到该方法*/
    @Override
    public void onResp(com.tencent.mm.sdk.modelbase.BaseResp resp) {
        switch (resp.getType()) {
            //授权登录
            case 1:
                handleAuthResponse(resp);
                break;

            //分享
            case 2:
                handleShareResponse(resp);
                break;
            default:;
        }
    }

    private void handleAuthResponse(com.tencent.mm.sdk.modelbase.BaseResp resp) {
        // errCode picks the outcome: -2 calls notifySuccess and closes, 0 starts the server
        // exchange, and any other code reports logout with argument 1 and closes.
        switch (resp.errCode) {
            case -2:
                AccountManager.notifySuccess();
                finish();
                break;

            case 0: {
                // The cast relies on onResp routing only type 1 here, so this response is a
                // SendAuth.Resp.
                com.tencent.mm.sdk.modelmsg.SendAuth.Resp authResp = (com.tencent.mm.sdk.modelmsg.SendAuth.Resp) resp;
                String access_token = "";
                String fuid = "";
                String code = authResp.code;
                String from = "2";
                String uTime = String.valueOf(System.currentTimeMillis());
                // Only the code carries data from WeChat; the interceptors built in
                // ApiClientFactory add the common parameters and u_sign before the request goes
                // out.
                subscription  = ApiClientFactory.getService().authLogin(from, fuid, access_token, code, uTime);
                // Network work runs on the io scheduler and callbacks on the main thread, so the
                // observer can finish the activity directly.
                subscription
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new Observer<ModelBase<User>>() {
                            @Override
                            public void onCompleted() {
                                // onCompleted follows onNext, so the activity closes only after
                                // the session has been updated.
                                WXEntryActivity.this.finish();
                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                                AccountManager.notifyLogout(1);
                                WXEntryActivity.this.finish();
                            }

                            @Override
                            public void onNext(ModelBase<User> userModelBase) {
                                // Counts as a login only when the response is non-null and errno
                                // is 0; the user is saved with flush set before listeners are
                                // told.
                                if (userModelBase != null && userModelBase.getErrno() == 0) {
                                    UserSession.setCurrentUser(userModelBase.getData(), true);
                                    AccountManager.notifyLogin(1);
                                } else {
                                    AccountManager.notifyLogout(1);
                                }
                            }
                        });
            } break;

            default:
                AccountManager.notifyLogout(1);
                finish();
        }
    }

    /**
     * 处理获取微信通知分享结果
     * @param resp resp
     */
    public void handleShareResponse(com.tencent.mm.sdk.modelbase.BaseResp resp) {
        // result holds a string resource id and closeResult the shown text; -2 and unlisted codes
        // keep the default text.
        int result = 0;
        String closeResult = "操作被取消";
        // Each branch fires a different AccountManager callback; the toast and finish below run
        // for every code.
        switch (resp.errCode) {
            case 0:
                result = AppResources.Strings.share_ok;
                closeResult = getResources().getString(result);
                AccountManager.notifyRegister(1);
                break;
            case -2:
                AccountManager.notifyFinish();
                break;
            case -4:
                result = AppResources.Strings.share_deny;
                closeResult = getResources().getString(result);
                AccountManager.notifyPasswordChange(1);
                break;
            default:
                AccountManager.notifyFinish();
                break;
        }
        ToastUtil.show(closeResult);
        finish();
    }

}
