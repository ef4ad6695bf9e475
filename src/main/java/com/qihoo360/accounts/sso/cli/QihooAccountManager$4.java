package com.qihoo360.accounts.sso.cli;

import android.os.Bundle;

class QihooAccountManager$4 extends QihooAmResponse {
	final QihooAccountManager manager;
	/**
	 * Success posts 24 and any error posts 23. The error details are dropped.
	 */
	QihooAccountManager$4(QihooAccountManager manager) {
		this.manager=manager;
    }
	@Override
	public void onResult(Bundle value) {
		// MSG_AUTH_CLIENT_SUCCESS
		manager.mLogicHandler.obtainMessage(24).sendToTarget();
	}

	@Override
	public void onError(int errorno, int subErrorno, String message) {
		// MSG_AUTH_CLIENT_ERROR
		manager.mLogicHandler.obtainMessage(23).sendToTarget();
	}

}
