/*
 * Receives the result of the Weibo authorization started by SubscribeClickListener. On a valid
 * token it stores the token, expiry time and uid in AppPrefs and resumes the pending subscribe
 * action; cancel or error only shows a toast, so no subscribe request is sent.
 */
package com.so.news.adpter;

import android.os.Bundle;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;
import com.so.news.R;
import com.so.news.prefs.AppPrefs;
import com.so.news.utils.ToastHelper;

	class AuthDialogListener implements WeiboAuthListener {
		final SubscribeClickListener clickListener;
		public AuthDialogListener(SubscribeClickListener l) {
			this.clickListener=l;
		}

		@Override
		public void onComplete(Bundle values) {
			Oauth2AccessToken mAccessToken = Oauth2AccessToken.parseAccessToken(values);
			// A null or expired token is dropped without any toast.
			if (mAccessToken != null && mAccessToken.isSessionValid()) {
				AppPrefs.saveWeiboToken(clickListener.activity, mAccessToken.getToken(),mAccessToken.getExpiresTime(), mAccessToken.getUid());
				clickListener.operateSubscribe();
			}
		}

		@Override
		public void onCancel() {
			ToastHelper.getInstance(clickListener.activity).show(R.string.weiboauthcancel);
		}

		@Override
		public void onWeiboException(WeiboException e) {
			ToastHelper.getInstance(clickListener.activity).show(R.string.weiboautherror);
		}
	}
