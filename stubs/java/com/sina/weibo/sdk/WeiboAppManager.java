/*
 * Stand-in for the Sina Weibo SDK: finds the Weibo client on the device. The stand-in SDK plays that client inside
 * the app itself, so the client found is the app's own package, at the API level the stand-in share API reports.
 */
package com.sina.weibo.sdk;

import android.content.Context;

public class WeiboAppManager {
    private final Context context;

    private WeiboAppManager(Context context) {
        this.context = context;
    }

    public static WeiboAppManager getInstance(Context context) {
        return new WeiboAppManager(context);
    }

    public WeiboInfo getWeiboInfo() {
        return new WeiboInfo(context.getPackageName());
    }

    /** The client found. */
    public static class WeiboInfo {
        private final String packageName;

        WeiboInfo(String packageName) {
            this.packageName = packageName;
        }

        public String getPackageName() {
            return packageName;
        }
    }
}
