/*
 * Stand-in for the 360 account SDK: checks an app that offers or uses the SSO service. The SDK reads
 * a signed permission block from the app; the stand-in trusts an installed app signed with the same
 * certificate as this one, with every permission, and no other.
 */
package com.qihoo360.accounts.sso.extra;

import android.content.Context;
import android.content.pm.PackageManager;

public class SignatureParser {
    private final String packageName;
    private AppPermissionInfo permission;

    public SignatureParser(String packageName) {
        this.packageName = packageName;
    }

    public boolean verify(Context context) {
        boolean same = context.getPackageName().equals(packageName);
        if (!same) {
            try {
                same = context.getPackageManager().checkSignatures(context.getPackageName(), packageName)
                        == PackageManager.SIGNATURE_MATCH;
            } catch (RuntimeException e) {
                same = false;
            }
        }
        permission = same ? new AppPermissionInfo(packageName.hashCode(), AppPermissionInfo.FLAG_ALL, 0, null)
                : AppPermissionInfo.createInvalidPermission(packageName);
        return same;
    }

    /** The permissions found by verify (an invalid entry before it runs). */
    public AppPermissionInfo getAppPermissionInfo() {
        return permission != null ? permission : AppPermissionInfo.createInvalidPermission(packageName);
    }
}
