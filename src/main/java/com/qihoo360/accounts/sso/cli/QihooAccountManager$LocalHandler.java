package com.qihoo360.accounts.sso.cli;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

/**
 * 处理绑定、连接与鉴权的内部消息
 */
@SuppressLint("HandlerLeak")
class QihooAccountManager$LocalHandler extends Handler {
	final QihooAccountManager manager;

	/**
	 * Runs on the main looper, so connection, bind and auth steps are handled one at a time in
	 * order.
	 */
	public QihooAccountManager$LocalHandler(QihooAccountManager manager,Looper looper) {
		super(looper);
		this.manager=manager;
	}

	@Override
	public void handleMessage(Message msg) {
		// Cases must match the MSG_* values in QihooAccountManager. QihooAccountManager$4 and
		// QihooAccountManager$5 post raw numbers, so those must change together.
		switch (msg.what) {
		// MSG_AUTH_SERVER
		case 21:
			manager.auth();
			break;

		// MSG_REQ_BIND
		case 1:
			manager.handleReqBind();
			break;
		// MSG_AUTH_CLIENT
		case 22:
			manager.handleAuthClient();
			break;
		// MSG_AUTH_CLIENT_ERROR
		case 23:
			manager.handleAuthClientFailed();
			break;

		// MSG_AUTH_CLIENT_SUCCESS
		case 24:
			manager.handleAuthClientSuccess();
			break;
		// MSG_CONNECTED
		case 11:
			manager.handleConnected((IBinder) msg.obj);
			break;

		// MSG_DISCONNECTED
		case 12:
			manager.handleDisconnected();
			break;
		}
		super.handleMessage(msg);
	}

}
