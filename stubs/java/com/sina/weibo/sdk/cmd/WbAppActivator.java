/*
 * Stand-in for the Sina Weibo SDK: reports the app's start to Weibo. There is no Weibo server, so it does nothing.
 */
package com.sina.weibo.sdk.cmd;

import android.content.Context;

public class WbAppActivator {
    private WbAppActivator() {
    }

    public static WbAppActivator getInstance(Context context, String appKey) {
        return new WbAppActivator();
    }

    public void activateApp() {
    }
}
