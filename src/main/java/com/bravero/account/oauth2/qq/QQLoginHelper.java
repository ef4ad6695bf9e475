/*
 * Signs in with a QQ account. login starts the Tencent SDK login with loginListener, whose
 * onComplete passes the SDK's JSON to handleLoginResult. That method posts openid and access_token
 * to the app's auth-login API and stores the returned user. Results go to AccountManager, mostly
 * with code 3.
 */
package com.bravero.account.oauth2.qq;

import android.app.Activity;

import com.bravero.account.AccountManager;
import com.bravero.resources.AppResources;
import com.bravero.account.user.ApiClientFactory;
import common.utils.model.ModelBase;
import com.bravero.account.user.User;
import com.bravero.account.user.UserSession;
import com.bravero.base_utilities.ToastUtil;
import com.tencent.open.d.j;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class QQLoginHelper {
    private static rx.Observable<ModelBase<User>> loginRequest;

    public static void login(Activity activity) {
        // When j.a is false for the app context, the SDK is never called, and a toast and
        // notifyPhoneChange(3) follow instead.
        if(j.a(activity.getApplicationContext())) {
            Tencent mtencent = QQSdkManager.getTencent(activity.getApplicationContext());
            // When the client is null or its isSessionValid() check is true, nothing happens and no listener is
            // notified.
            if (mtencent != null && !mtencent.isSessionValid())
                mtencent.login(activity, "all", loginListener);
        } else {
            ToastUtil.show(AppResources.Strings.login_qq_uninstalled);
            AccountManager.notifyPhoneChange(3);
        }
    }

    public static IUiListener loginListener = new IUiListener() {
        @Override
        public void onComplete(Object response) {
            if (null == response) {
                AccountManager.notifyLogout(3);
            } else {
                // Any response that is not a JSONObject throws ClassCastException here, and an
                // empty object is treated as a failed login.
                JSONObject jsonResponse = (JSONObject) response;
                if (null != jsonResponse && jsonResponse.length() == 0) {
                    AccountManager.notifyLogout(3);
                } else {
                    handleLoginResult(jsonResponse);
                }
            }
        }

        @Override
        public void onError(UiError uiError) {
            AccountManager.notifyLogout(3);

        }

        @Override
        public void onCancel() {
            // Cancelling reports notifySuccess, not a logout.
            AccountManager.notifySuccess();
        }
    };

    public static void handleLoginResult(JSONObject values) {
        // getString throws on a missing key. With no access_token, neither value is read; with no
        // openid, the token is kept. The request is sent either way.
        String access_token = "",openid = "";
        if(values != null) {
            try {
                access_token = values.getString("access_token");
                openid = values.getString("openid");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Type "4" sends openid and token, an empty code and the current millisecond time. Unlike
        // the 360 flow, this subscription is bound to no lifecycle.
        loginRequest = ApiClientFactory.getService().authLogin("4", openid, access_token, "", "" + System.currentTimeMillis());
        loginRequest.subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new rx.Observer<ModelBase<User>>(){
            @Override
            public void onCompleted() {
            }

            @Override
            public void onNext(ModelBase<User> result) {
                // Anything but errno 0, including a null result, reports logout(3) with no toast.
                if(result!=null && result.getErrno()==0){
                    UserSession.setCurrentUser(result.getData(), true);
                    AccountManager.notifyLogin(3);
                } else {
                    AccountManager.notifyLogout(3);

                }
            }

            @Override
            public void onError(Throwable t) {
                t.printStackTrace();
                AccountManager.notifyLogout(3);
            }
        });
    }
}
