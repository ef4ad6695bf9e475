/*
 * Receives the result of a share made through the Weibo share SDK, shows a toast for its error
 * code and closes itself. onCreate creates and registers the SDK handle, and onCreate and
 * onNewIntent then use it to parse the incoming intent. A successful parse calls back onResponse
 * on this activity.
 */
package com.so.news.activity.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.so.news.R;
import com.so.news.utils.ToastHelper;

public class WeiboEntryActivity extends Activity implements IWeiboHandler.Response {
	/**
	 * Set in onCreate and used again by onNewIntent, so onNewIntent depends on onCreate having run
	 * first.
	 */
	private IWeiboShareAPI weiboAPI = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.receive_shared);
		weiboAPI = WeiboShareSDK.createWeiboAPI(WeiboEntryActivity.this,
				"YOUR_WEIBO_APP_KEY", true);
		weiboAPI.registerApp();

		try {
			// Parses the intent that launched the activity. When it succeeds, onResponse runs and
			// finishes the activity.
			weiboAPI.handleWeiboResponse(getIntent(), this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		weiboAPI.handleWeiboResponse(intent, this);
	}

	@Override
	public void onResponse(BaseResponse baseResp) {
		// Any code other than 0 or -4 keeps this failure message. For example, errCode -4 shows
		// share_denied and errCode 1 shows share_failed.
		int msgResId = R.string.share_failed;
		switch (baseResp.errCode) {
		case -4:
			msgResId = R.string.share_denied;
			break;
		case 0:
			msgResId = R.string.share_success;
			break;
		default:
			break;
		}
		ToastHelper.getInstance(getApplicationContext()).show(msgResId);
		finish();
	}

}
