/*
 * Stand-in for the Sina Weibo SDK: helpers for share messages (a fresh object id, the app's signing certificate).
 */
package com.sina.weibo.sdk.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.UUID;

public class Utility {
    public static String generateGUID() {
        return UUID.randomUUID().toString();
    }

    /** The first signing certificate of the package, as hex text; null when it cannot be read. */
    public static String getSign(Context context, String packageName) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            if (info.signatures != null && info.signatures.length > 0) {
                return info.signatures[0].toCharsString();
            }
        } catch (PackageManager.NameNotFoundException e) {
            // no such package
        }
        return null;
    }
}
