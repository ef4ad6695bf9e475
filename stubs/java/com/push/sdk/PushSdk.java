/*
 * Stand-in for the push SDK that the so.news splash initialises: it keeps the settings it is given
 * and connects to nothing (the app's own push client is com.so.news.push.PushClient).
 */
package com.push.sdk;

import android.content.Context;

public class PushSdk {
    private static Context context;
    private static boolean debugMode;
    private static boolean logEnabled;

    public static void init(Context appContext) {
        context = appContext;
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }
}
