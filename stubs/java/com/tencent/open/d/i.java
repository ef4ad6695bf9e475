/*
 * Stand-in for the Tencent QQ Connect SDK, under the obfuscated name its callers use: the SDK's main-thread handler
 * (ThreadManager.getMainHandler).
 */
package com.tencent.open.d;

import android.os.Handler;
import android.os.Looper;

public class i {
    public static Handler a() {
        return new Handler(Looper.getMainLooper());
    }
}
