/*
 * Runs Weibo single sign-on through the Weibo client app and turns the resulting token into a
 * login against the app's own backend. login builds an SsoHandler via startAuth, then either
 * reports that the client is missing or starts authorization. The hosting activity must pass its
 * activity result to onAuthActivityResult so the handler can finish and reach WeiboLoginListener.
 * On a valid token the listener calls authLogin on an IO thread, then on the main thread stores
 * the returned user in UserSession and notifies AccountManager. The shared instance keeps the
 * handler between these calls until reset clears it.
 */
package com.bravero.account.oauth2.weibo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.bravero.account.AccountManager;
import com.bravero.resources.AppResources;
import com.bravero.account.user.ApiClientFactory;
import common.utils.model.ModelBase;
import com.bravero.account.user.User;
import com.bravero.account.user.UserSession;
import com.bravero.base_utilities.ContextHolder;
import com.bravero.base_utilities.ToastUtil;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.utils.LogUtil;

public class WeiboLogin {
	private SsoHandler ssoHandler;
	public static WeiboLogin instance = new WeiboLogin();
	private rx.Observable<ModelBase<User>> loginSubscription;
	private WeiboLogin(){

	}

	public void startAuth(Activity activity) {
		LogUtil.disableLog();
		Activity wrappedActivity = new ActivityWrapper(activity);
		AuthInfo authInfo = new AuthInfo(ContextHolder.getContext(), WeiboConfig.APP_KEY,
				WeiboConfig.REDIRECT_URL, "email,direct_messages_read,direct_messages_write,"
				+ "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
				+ "follow_app_official_microblog,"
				+ "invitation_write");
		ssoHandler = new SsoHandler(wrappedActivity, authInfo);
	}

	public boolean login(Activity activity){
		startAuth(activity);
		boolean authStarted = false;
		// Without the client app no authorization starts and login returns false, and
		// AccountManager is notified with code 2 instead.
		if (!ssoHandler.isWeiboAppInstalled()) {
			ToastUtil.show(AppResources.Strings.login_weibo_uninstalled);
			AccountManager.notifyPhoneChange(2);
		} else {
			ssoHandler.authorizeClientSso(new WeiboLoginListener());
			authStarted = true;
		}
		return authStarted;
	}

	/**
	 * 将授权 Activity 的返回结果转发给 SsoHandler
	 */
	public void onAuthActivityResult(int requestCode, int resultCode, Intent data){
		// Results that arrive before login or after reset are ignored.
		if(ssoHandler != null){
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	class WeiboLoginListener implements com.sina.weibo.sdk.auth.WeiboAuthListener {

		@Override
		public void onComplete(Bundle values) {
			Oauth2AccessToken accessToken = Oauth2AccessToken.parseAccessToken(values);
			// A missing or expired token counts as a failed login.
			if (accessToken != null && accessToken.isSessionValid()) {
				String access_token = accessToken.getToken();
				// The backend call sends the Weibo uid and token, an empty code, source "1", and
				// the current time in milliseconds as a string.
				String code = "";
				String from = "1";
				String fuid = accessToken.getUid();
				String time = System.currentTimeMillis() + "";
				loginSubscription = ApiClientFactory.getService().authLogin(from, fuid,  access_token,  code,  time);
				loginSubscription.subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new rx.Observer<ModelBase<User>>() {
					@Override
					public void onNext(ModelBase<User> result) {
						// Only a non-null result with errno 0 stores the user; any other result,
						// and any error, is reported as a logout.
						if(result != null && result.getErrno() == 0){

							UserSession.setCurrentUser(result.getData(), true);
							AccountManager.notifyLogin(2);
						}else{
							AccountManager.notifyLogout(2);
						}
					}

					@Override
					public void onError(Throwable e) {
						e.printStackTrace();
						AccountManager.notifyLogout(2);
					}

					@Override
					public void onCompleted() {

					}
				});

			} else {
				AccountManager.notifyLogout(2);
			}
		}

		@Override
		public void onWeiboException(WeiboException e) {
			ToastUtil.show(e.getMessage());
			AccountManager.notifyLogout(2);
		}

		@Override
		public void onCancel() {
			ToastUtil.show(AppResources.Strings.login_cancel);
			AccountManager.notifySuccess();
		}
	}

	public void reset(){
		ssoHandler = null;
		if(loginSubscription != null){
		}
	}
}
