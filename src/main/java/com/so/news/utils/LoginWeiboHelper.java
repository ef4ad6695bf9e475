/*
 * Runs a Weibo single sign-on and turns the resulting token into a User for the caller. init must
 * run first: it builds the helper, a WeiboAuth and the static SsoHandler for one activity, and
 * stores the caller's callback. loginWeibo then starts authorization, and the activity has to pass
 * its result back through onAuthorizeResult so the SDK can finish. On a valid token the listener
 * saves it, starts GetUserInfoTask, and the task's result reaches OnSuccess or OnError. The
 * handler and callback are static, so every helper instance uses whatever the latest init stored.
 */
package com.so.news.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.so.news.model.User;
import com.so.news.kandian.SharePreferenceUtil;
import com.so.news.task.GetUserInfoTask;
import com.so.news.net.NetRequestListener;

public class LoginWeiboHelper {

	private static LoginWeiboHelper loginWeiboHelper;
	/**
	 * Static, so an older helper instance still calls through the handler built by the most recent
	 * init.
	 */
	private static SsoHandler mSsoHandler;
	private Activity activity;
	private static OnGetWeiboInfoBack onGetweiboInfoBack;

	/**
	 * Receives GetUserInfoTask's result: a non-null User goes to OnSuccess and null goes to
	 * OnError.
	 */
	private NetRequestListener<User> onGetWeiboInfoListener = new NetRequestListener<User>() {

		@Override
		public void onNetRequest(User model) {
			if (model != null) {
				if (onGetweiboInfoBack != null) {
					onGetweiboInfoBack.OnSuccess(model);
				}
			} else {
				if (onGetweiboInfoBack != null) {
					// model is always null on this branch, so OnError receives null.
					onGetweiboInfoBack.OnError(model);
				}
			}
		}

	};

	public LoginWeiboHelper(Activity activity) {
		this.activity = activity;
	}

	/**
	 * The first call for an activity builds the helper. Later calls from the same activity return
	 * that instance and ignore their listener.
	 */
	public static LoginWeiboHelper init(Activity activity, OnGetWeiboInfoBack onGetWeiboInfoListener) {
		// Identity comparison: a different Activity instance, even of the same class, rebuilds the
		// helper and replaces the static handler and callback.
		if (loginWeiboHelper == null || loginWeiboHelper.activity != activity) {
			loginWeiboHelper = new LoginWeiboHelper(activity);
			WeiboAuth mWeibo = new WeiboAuth(activity, "WEIBO_APP_KEY_PLACEHOLDER",
					"https://api.weibo.com/oauth2/default.html", "all");
			mSsoHandler = new SsoHandler(activity, mWeibo);
			onGetweiboInfoBack = onGetWeiboInfoListener;
		}
		return loginWeiboHelper;
	}

	class AuthDialogListener implements WeiboAuthListener {

		@Override
		public void onComplete(Bundle values) {
			Oauth2AccessToken mAccessToken = Oauth2AccessToken.parseAccessToken(values);
			// Only a parsed, unexpired session continues; otherwise onComplete returns without
			// calling back.
			if (mAccessToken != null && mAccessToken.isSessionValid()) {
				SharePreferenceUtil.saveAccessToken4wb(activity, mAccessToken.getToken(),
						mAccessToken.getExpiresTime(), mAccessToken.getUid());
				
				
				// The token's uid and token string feed the user-info request, whose result goes
				// to onGetWeiboInfoListener above.
				GetUserInfoTask mGetUserInfoTask = new GetUserInfoTask(activity, mAccessToken.getUid(),
						mAccessToken.getToken(), onGetWeiboInfoListener);
				mGetUserInfoTask.exe();
			}
		}

		@Override
		public void onCancel() {
			if (onGetweiboInfoBack != null) {
				onGetweiboInfoBack.OnCancel();
			}
		}

		@Override
		public void onWeiboException(WeiboException e) {
			if (onGetweiboInfoBack != null) {
				onGetweiboInfoBack.OnException();
			}
		}

	}

	public void loginWeibo() {
		// Calls mSsoHandler directly, so init must already have run or this throws a
		// NullPointerException.
		mSsoHandler.authorize(new AuthDialogListener(), null);
	}

	public interface OnGetWeiboInfoBack {
		public void OnError(User model);

		public void OnSuccess(User model);

		public void OnException();

		public void OnCancel();
	}

	public void onAuthorizeResult(int requestCode, int resultCode, Intent data) {
		// The null check lets the activity forward every result even before init has built a
		// handler.
		if (mSsoHandler != null) {
			mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

}
