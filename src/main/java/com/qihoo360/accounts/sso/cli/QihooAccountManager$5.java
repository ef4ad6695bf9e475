package com.qihoo360.accounts.sso.cli;

import com.qihoo360.accounts.api.auth.CSAuth;

import java.util.List;

class QihooAccountManager$5 extends SafeAsyncTask<Void, Void, Void> {
	final QihooAccountManager manager;
	final List infos;
	/**
	 * Runs doAuth off the main thread. onPostExecute then starts server authentication and always
	 * requests a bind, even when no server passed verification.
	 */
	QihooAccountManager$5(QihooAccountManager manager,List list) {
		this.manager=manager;
		this.infos=list;
    }
	@Override
	protected Void doInBackground(Void... params) {
		manager.doAuth(infos);
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		// 重新鉴权服务端
		if (manager.mServiceInfoMap.size() > 0) {
			new CSAuth(manager.mContext, manager.mAuthKey, manager.mAuthListener).authServer(manager.generateJsonString(manager.mServiceInfoMap));
		} 
		// MSG_REQ_BIND
		manager.mLogicHandler.obtainMessage(1).sendToTarget();
	}
}
