/*
 * Stand-in for the Sina Weibo SDK: its log, which the app can turn off.
 */
package com.sina.weibo.sdk.utils;

import android.util.Log;

public class LogUtil {
    private static volatile boolean enabled = true;

    public static void disableLog() {
        enabled = false;
    }

    public static void d(String tag, String msg) {
        if (enabled) {
            Log.d(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (enabled) {
            Log.e(tag, msg);
        }
    }
}
