/*
 * An Action0 singleton that clears WeiboLogin's stored SsoHandler when invoked, so it can serve as
 * an Rx cleanup callback.
 */
package com.bravero.account.oauth2.weibo;

final class WeiboSessionCleanup implements rx.functions.Action0 {
	private static final WeiboSessionCleanup INSTANCE = new WeiboSessionCleanup();

	private WeiboSessionCleanup() {
	}

	public static rx.functions.Action0 getInstance() {
		return INSTANCE;
	}

	@Override
	public void call() {
		WeiboLogin.instance.reset();
	}
}
