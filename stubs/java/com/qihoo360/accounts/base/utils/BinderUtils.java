/*
 * Stand-in for the 360 account SDK: package manager calls made safe against a dead binder.
 */
package com.qihoo360.accounts.base.utils;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class BinderUtils {
    public static PackageInfo getPackageInfo(PackageManager pm, String packageName, int flags)
            throws PackageManager.NameNotFoundException {
        try {
            return pm.getPackageInfo(packageName, flags);
        } catch (RuntimeException e) {
            throw new PackageManager.NameNotFoundException(packageName);
        }
    }
}
