/*
 * Stand-in for the Sina Weibo SDK: makes the share API.
 */
package com.sina.weibo.sdk.api.share;

import android.content.Context;

public class WeiboShareSDK {
    public static IWeiboShareAPI createWeiboAPI(Context context, String appKey, boolean needDownloadWeibo) {
        return new StandInWeiboShareAPI(context);
    }
}
