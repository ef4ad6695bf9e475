package com.qihoo360.accounts.sso.cli;

import com.qihoo360.accounts.QihooAccount;
import com.qihoo360.accounts.api.auth.i.IRefreshListener;
import com.qihoo360.accounts.api.auth.model.UserTokenInfo;
import com.qihoo360.accounts.base.utils.QihooTextUtils;

class QihooAccountManager$RefreshListener implements IRefreshListener {
	final QihooAccountManager manager;
	private QihooAccount account;

	/**
	 * Created per account for one QT refresh, and holds that account for comparison and removal.
	 */
	public QihooAccountManager$RefreshListener(QihooAccountManager manager, QihooAccount account) {
		this.manager=manager;
		this.account = account;
	}

	@Override
	public void onRefreshSuccess(UserTokenInfo userinfo) {
		handleRefreshSuccess(userinfo);
	}

	private final void handleRefreshSuccess(UserTokenInfo userinfo) {
		if (userinfo != null) {
			// A missing secure phone is copied from the stored account, so a blank server field
			// does not count as a change.
			if (QihooTextUtils.isEmpty(userinfo.mSecPhoneNumber)) {
				userinfo.mSecPhoneNumber = account.getSecMobile();
			}
			refreshLoginName(userinfo);
			QihooAccount acc = userinfo.toQihooAccount();
			boolean needupdate = account.compareIfNeedUpdate(acc);
			// Only when compareIfNeedUpdate reports a difference is the refreshed copy attached;
			// the stored account is detached only when the refresh renamed it.
			if (needupdate) {
				try {
					manager.attachAccount(acc);
					if (!account.mAccount.equals(acc.mAccount)) {
						manager.detachAccount(account);
					}
				} catch (RuntimeException e) {
					// Nothing to do
				}
			}
		}
	}

	/**
	 * u changes only when the server value for the account's login type differs from the stored
	 * name and is not empty. Example: type 2, stored "a@x", server email "b@x" gives u = "b@x".
	 */
	private void refreshLoginName(UserTokenInfo userinfo) {
		// 登录类型：2 邮箱，1 手机号，3 用户名
		if (account.getLoginType() == 2
				&& !account.mAccount.equals(userinfo.mLoginEmail)) {
			if (!QihooTextUtils.isEmpty(userinfo.mLoginEmail)) {
				userinfo.u = userinfo.mLoginEmail;
			}
		} else if (account.getLoginType() == 1
				&& !account.mAccount.equals(userinfo.mSecPhoneNumber)) {
			if (!QihooTextUtils.isEmpty(userinfo.mSecPhoneNumber)) {
				userinfo.u = userinfo.mSecPhoneNumber;
			}
		} else if (account.getLoginType() == 3
				&& !account.mAccount.equals(userinfo.mUsername)) {
			if (!QihooTextUtils.isEmpty(userinfo.mUsername)) {
				userinfo.u = userinfo.mUsername;
			}
		}
	}

	@Override
	public void onRefreshError(int type, int errno, String content) {
		// Nothing to do
	}

	@Override
	public void onInvalidQT(String content) {
		try {
			manager.removeAccount(account);
		} catch (RuntimeException e) {
			// Nothing to do
		}
	}

}
