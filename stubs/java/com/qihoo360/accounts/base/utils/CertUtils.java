/*
 * Stand-in for the 360 account SDK: the signing certificates of an installed app, as text.
 */
package com.qihoo360.accounts.base.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

public class CertUtils {
    /** The app's certificates (hex), or null when it is not installed. */
    @SuppressWarnings("deprecation")
    public static String[] getPublicKeys(Context context, String packageName) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            if (signatures == null) {
                return new String[0];
            }
            String[] keys = new String[signatures.length];
            for (int i = 0; i < signatures.length; i++) {
                keys[i] = signatures[i].toCharsString();
            }
            return keys;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
