/*
 * Stand-in for the Tinker hot-patch SDK, under the obfuscated name its caller uses (a start-up call that receives the
 * Application once the delegate is attached). The stand-in has no patch state to set up, so the call does nothing.
 */
package com.tencent.tinker.lib.d;

import android.app.Application;

public class a_2 {
    public static void a(Application application) {
    }
}
