/*
 * Stand-in for the Tencent QQ Connect SDK, under the obfuscated name its callers use: whether a QQ client is there to
 * sign in and share with. The stand-in Tencent plays that client, so the answer is always yes.
 */
package com.tencent.open.d;

import android.content.Context;

public class j {
    public static boolean a(Context context) {
        return true;
    }
}
