/*
 * Stand-in for the LiveCloud SDK's logger, used by the SDK sources in the tree.
 */
package com.qihoo.livecloud.tools;

import android.util.Log;

public final class Logger {
    public static boolean LOG_ENABLE = false;

    private Logger() {
    }

    public static void enable() {
        LOG_ENABLE = true;
    }

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
