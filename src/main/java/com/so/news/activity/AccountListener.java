/*
 * Tracks whether the account-manager SSO service is connected by writing `mAmReady` on the owning
 * login screen. On a disconnect it spends one unit of that screen's `mAmRestart` budget and
 * reconnects while some remain.
 */
package com.so.news.activity;

import com.qihoo360.accounts.sso.cli.IQihooAmListener;

class AccountListener implements IQihooAmListener {
	final LoginListActivity loginActivity;

	AccountListener(LoginListActivity activity) {
		this.loginActivity = activity;
	}

	@Override
	public void onServiceConnected() {
		loginActivity.mAmReady = true;
	}

	@Override
	public void onServiceDisconnected() {
		loginActivity.mAmReady = false;
		// With the initial budget of 3, the first three disconnects reconnect (3→2, 1, 0). The
		// fourth drops it to -1 and stops retrying.
		loginActivity.mAmRestart--;
		// retry while attempts remain
		if (loginActivity.mAmRestart >= 0) {
			String msg = "SSO服务已断开" + " ... 重新尝试连接";
			loginActivity.mAm.reconnect();
		}
	}

	@Override
	public void onServiceError(int e) {
		loginActivity.mAmReady = false;

		String msg = "连接sso服务失败: " + e;
	}
}
