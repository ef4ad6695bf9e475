/*
 * Stand-in for the Tencent QQ Connect SDK, under the obfuscated name its callers use: the SDK's main-thread handler
 * (ThreadManager.getMainHandler).
 */
package com.tencent.open.d;

import android.os.Handler;
import android.os.Looper;

public class i {
    private static Handler mainHandler;

    public static synchronized Handler a() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }
}
