package com.qihoo360.accounts.sso.cli;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * QihooAmListener 回调
 * 
 */
@SuppressLint("HandlerLeak")
class QihooAccountManager$CallbackHandler extends Handler {
	final QihooAccountManager manager;
	/**
	 * Runs on the looper given to the manager's constructor, so listener callbacks arrive on that
	 * thread.
	 */
	QihooAccountManager$CallbackHandler(QihooAccountManager manager, Looper looper) {
		super(looper);
		this.manager=manager;
	}

	@Override
	public void handleMessage(Message msg) {
		// Cases must match UI_MSG_* in QihooAccountManager. For errors, arg1 carries the error
		// code.
		switch (msg.what) {
		// UI_MSG_CONNECTED
		case 1:
			manager.mListener.onServiceConnected();
			break;

		// UI_MSG_DISCONNECTED
		case 2:
			manager.mListener.onServiceDisconnected();
			break;

		// UI_MSG_ERROR
		case 3:
			manager.mListener.onServiceError(msg.arg1);
			break;
		}
		super.handleMessage(msg);
	}
}
