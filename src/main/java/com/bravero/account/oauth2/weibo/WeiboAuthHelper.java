package com.bravero.account.oauth2.weibo;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;

import com.bravero.account.AccountManager;
import com.bravero.resources.AppResources;
import com.bravero.account.user.ShareInfo;
import com.bravero.base_utilities.ToastUtil;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

/**
 * Shares to Weibo through WeiboShareApiProxy, with the app's Weibo sign-in settings, so that the
 * client can ask for sign-in when it needs to. The client's answer comes back through
 * WeiboEntryActivity, which reports it to AccountManager's listeners (from 2).
 */
public class WeiboAuthHelper {

	/**
	 * The text is the title, the source, the link and the extra text; the picture is the one kept
	 * at the share's local path, if any. Without a Weibo client a toast is shown and
	 * notifyPhoneChange(2) is sent instead.
	 */
	public static void share(Activity activity, ShareInfo shareInfo, String source, String extra) {
		if (shareInfo == null) {
			return;
		}
		IWeiboShareAPI shareApi = new WeiboShareApiProxy(activity, WeiboConfig.APP_KEY);
		if (!shareApi.isWeiboAppInstalled()) {
			ToastUtil.show(AppResources.Strings.login_weibo_uninstalled);
			AccountManager.notifyPhoneChange(2);
			return;
		}
		shareApi.registerApp();
		WeiboMultiMessage message = new WeiboMultiMessage();
		TextObject textObject = new TextObject();
		textObject.text = shareInfo.getTitle() + (source == null ? "" : source) + " " + shareInfo.getUrl()
				+ (TextUtils.isEmpty(extra) ? "" : " " + extra);
		message.textObject = textObject;
		if (!TextUtils.isEmpty(shareInfo.getImgPath())) {
			Bitmap bitmap = BitmapFactory.decodeFile(shareInfo.getImgPath());
			if (bitmap != null) {
				ImageObject imageObject = new ImageObject();
				imageObject.setImageObject(bitmap);
				message.imageObject = imageObject;
			}
		}
		SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
		request.transaction = String.valueOf(System.currentTimeMillis());
		request.multiMessage = message;
		AuthInfo authInfo = new AuthInfo(activity, WeiboConfig.APP_KEY, WeiboConfig.REDIRECT_URL, "");
		shareApi.sendRequest(activity, request, authInfo, "", new WeiboAuthListener() {
			@Override
			public void onComplete(Bundle values) {
			}

			@Override
			public void onWeiboException(WeiboException e) {
				AccountManager.notifyPasswordChange(2);
			}

			@Override
			public void onCancel() {
				AccountManager.notifyFinish();
			}
		});
	}
}
