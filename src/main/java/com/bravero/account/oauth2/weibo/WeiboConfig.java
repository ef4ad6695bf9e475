/*
 * Loads the Weibo app key and redirect URL from app metadata at class initialisation.
 */
package com.bravero.account.oauth2.weibo;

import com.bravero.account.storage.AppMetaData;

public final class WeiboConfig {
	public final static String APP_KEY = AppMetaData.getMetaData("WEIBO_APP_KEY");
	public final static String REDIRECT_URL = AppMetaData.getMetaData("WEIBO_REDIRECT_URL");
}
