package com.bravero.account.oauth2.weibo;

import android.app.Activity;
import android.content.Intent;

/**
 * Hands the Weibo SDK an activity of its own that stands for the login screen: its context is the
 * screen's, and the SDK's sign-in screen is started from the screen itself, so that its result comes
 * back to the screen's onActivityResult (which forwards it to WeiboLogin.onAuthActivityResult).
 */
class ActivityWrapper extends Activity {
	private final Activity activity;

	ActivityWrapper(Activity activity) {
		this.activity = activity;
		attachBaseContext(activity);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		activity.startActivityForResult(intent, requestCode);
	}
}
