/*
 * Stand-in for the Tinker hot-patch SDK: takes a downloaded patch. The stand-in applies no patch (there is no patch
 * engine); it logs the file it was given.
 */
package com.tencent.tinker.lib.tinker;

import android.content.Context;
import android.util.Log;

public class TinkerInstaller {
    public static void onReceiveUpgradePatch(Context context, String patchLocation) {
        Log.i("TinkerInstaller", "patch received, not applied by the stand-in: " + patchLocation);
    }
}
