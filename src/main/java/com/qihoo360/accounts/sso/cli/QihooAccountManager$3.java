package com.qihoo360.accounts.sso.cli;

import com.qihoo360.accounts.api.auth.CSAuth$IAuthListener;
import com.qihoo360.accounts.api.auth.p.model.CsAuthResult;
import com.qihoo360.accounts.sso.cli.impl.CsStore;
import com.qihoo360.accounts.sso.cli.impl.QihooServiceDescription;
import com.qihoo360.accounts.sso.cli.impl.RegisteredServicesCache$ServiceInfo;

import java.util.ArrayList;
import java.util.List;

/** 服务端鉴权回调接口 */
class QihooAccountManager$3 implements CSAuth$IAuthListener {
	final QihooAccountManager manager;
	/**
	 * Handles the server's answer to authServer in QihooAccountManager.
	 */
	QihooAccountManager$3(QihooAccountManager manage) {
		this.manager=manage;
	}

	/**
	 * A failure leaves the saved blacklist unchanged.
	 */
	public void onAuthFailed(int errorno, int subErrorno, String message) {
		// do nothing
	}

	/**
	 * Uses mServiceInfoMap as it is when this callback runs. A null result saves nothing.
	 */
	public void onAuthSuccess(List<CsAuthResult> result) {
		if (result != null) {
			// 生成黑名单
			ArrayList<RegisteredServicesCache$ServiceInfo<QihooServiceDescription>> blackList = manager.generateBlackList(
					manager.mServiceInfoMap, result);
			// 保存黑名单
			CsStore.saveBlackList(manager.mContext, blackList);
		}
	}

}
