/*
 * Holds the WeChat app id and secret, read from app metadata when the class loads.
 */
package com.bravero.account.oauth2.wxapi;

import com.bravero.account.storage.AppMetaData;

public final class WXConfig {
    public static final String APP_ID = AppMetaData.getMetaData("WX_APP_KEY");
    public static final String APP_SECRET = AppMetaData.getMetaData("WX_APP_SECRET");
}
