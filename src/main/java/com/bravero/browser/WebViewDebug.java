/*
 * Keeps two static switches. Turning on debugging also enables WebView remote contents debugging,
 * while the log switch is only stored here and read back.
 */
package com.bravero.browser;

import android.os.Build;
import android.webkit.WebView;

public class WebViewDebug {

    private static boolean debugEnabled = false;
    private static boolean logEnabled = false;

    public static void setDebugEnabled(boolean debugSwitch) {

        debugEnabled = debugSwitch;

        // That WebView call exists only from KitKat on, and any failure in it is printed rather
        // than thrown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                WebView.setWebContentsDebuggingEnabled(debugSwitch);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }

    public static boolean getLogEnabled() {

        return logEnabled;
    }

    public static void setLogEnabled(boolean logSwitch) {

        logEnabled = logSwitch;
    }
}
