package com.so.news.activity;

import android.os.Bundle;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;
import com.so.news.R;
import com.so.news.prefs.AppPrefs;
import com.so.news.utils.ToastHelper;
import com.so.news.task.GetUserInfoTask;

class LoginListActivity$AuthDialogListener implements WeiboAuthListener {

	final LoginListActivity loginActivity;

	LoginListActivity$AuthDialogListener(LoginListActivity activity) {
		this.loginActivity = activity;
	}

	@Override
	public void onCancel() {
		ToastHelper.getInstance(loginActivity.activity).show(
				R.string.login_cancel);
	}

	@Override
	public void onComplete(Bundle values) {
		// 从 Bundle 中解析 Token
		Oauth2AccessToken accessToken = Oauth2AccessToken
				.parseAccessToken(values);
		if (accessToken != null && accessToken.isSessionValid()) {
			AppPrefs.saveWeiboToken(loginActivity.activity,
					accessToken.getToken(), accessToken.getExpiresTime(),
					accessToken.getUid());

			GetUserInfoTask task = new GetUserInfoTask(loginActivity.activity,
					accessToken.getUid(), accessToken.getToken(),
					loginActivity.onGetWeiboInfoListener);
			task.exe();
		}
	}

	@Override
	public void onWeiboException(WeiboException e) {
		ToastHelper.getInstance(loginActivity.activity).show(
				R.string.login_failure);
	}

}
