/*
 * Receives the result of a Weibo OAuth authorization started by SpecificSubActivity. A valid token
 * is saved in AppPrefs and the pending subscribe toggle then runs; a cancellation or an SDK error
 * only shows a toast.
 */
package com.so.news.activity;

import android.os.Bundle;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;
import com.so.news.R;
import com.so.news.prefs.AppPrefs;
import com.so.news.utils.ToastHelper;

class AuthDialogListener implements WeiboAuthListener {
	final SpecificSubActivity activity;

	public AuthDialogListener(SpecificSubActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onComplete(Bundle values) {
		Oauth2AccessToken accessToken = Oauth2AccessToken.parseAccessToken(values);
		// A null or expired token ends the flow silently, with no save and no toast.
		if (accessToken != null && accessToken.isSessionValid()) {
			AppPrefs.saveWeiboToken(activity, accessToken.getToken(), accessToken.getExpiresTime(),
					accessToken.getUid());
			activity.operateSubscribe();
		}
	}

	@Override
	public void onCancel() {
		ToastHelper.getInstance(activity).show(R.string.author_cancel);
	}

	@Override
	public void onWeiboException(WeiboException e) {
		ToastHelper.getInstance(activity).show(R.string.author_failed);
	}
}
