package com.bravero.account.oauth2.weibo;

/**
 * Holds no state, so one shared instance serves every caller.
 */
final class WeiboSessionCleanup implements e.c.b_2 {
	private static final WeiboSessionCleanup INSTANCE = new WeiboSessionCleanup();

	private WeiboSessionCleanup() {
	}

	public static e.c.b_2 getInstance() {
		return INSTANCE;
	}

	@Override
	public void a() {
		WeiboCleanup.cleanup();
	}
}
