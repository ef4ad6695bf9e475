/*
 * Specializes RegisteredServicesCache for services found through the START_SERVICE action, turning
 * each one into a QihooServiceDescription or null. parseServiceAttributes first filters by the
 * VERSION meta-data, then by a stop flag file. It then gathers the first install time, the APK
 * modification time and the in-use flag file time into the description.
 */
package com.qihoo360.accounts.sso.cli.impl;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.text.TextUtils;

import com.qihoo360.accounts.base.utils.BinderUtils;
import com.qihoo360.accounts.base.utils.ServiceFileUtils;

import java.io.File;
import java.lang.reflect.Field;

public class QihooServicesCache extends RegisteredServicesCache<QihooServiceDescription> {

    private static final String TAG = "ACCOUNT.QihooServicesCache";

    public QihooServicesCache(Context context) {
        super(context, "com.qihoo360.accounts.action.START_SERVICE");
    }

    /**
     * Reads firstInstallTime by reflection. Field.get boxes the long into a Long. Returns 0 when
     * packageInfo is null, the field is absent, or any exception occurs.
     */
    private final static long getPackageInfoFirstInstallTime(PackageInfo packageInfo) {
        long retval = 0;
        if (packageInfo != null) {
            try {
                Field firstInstallTime = packageInfo.getClass().getField("firstInstallTime");
                Object firstInstallTimeValue = firstInstallTime.get(packageInfo);
                if (firstInstallTimeValue instanceof Long) {
                    retval = (Long) firstInstallTimeValue;
                }
            } catch (Exception e) {
            }
        }
        return retval;
    }

    @Override
    public QihooServiceDescription parseServiceAttributes(PackageManager pm, ResolveInfo service,
            String packageName) {
        boolean compatible = false;
        QihooServiceDescription description = null;
        String version = null;
        try {
            // If metaData is null the call throws, the exception is caught, and version stays
            // null, which makes the service incompatible.
            version = service.serviceInfo.metaData
                    .getString("com.qihoo360.accounts.service.VERSION");
        } catch (Throwable e) {
        }
        int va = 0;
        int vb = 0;
        // version meta-data has the form "major-minor"
        if (!TextUtils.isEmpty(version)) {
            // Traces: "1-1" gives va=1 and vb=1, which is compatible. "2-0" fails the non-zero
            // check. "2-3" fails vb <= 1. "1" and "1-1-0" have the wrong number of parts.
            String[] split = version.split("-");
            if (split != null && split.length == 2) {
                try {
                    // A non-numeric part such as "a-1" throws inside the try, and compatible stays
                    // false.
                    va = Integer.valueOf(split[0]);
                    vb = Integer.valueOf(split[1]);
                    if (va != 0 && vb != 0) {
                        if (va >= 1 && vb <= 1) {
                            compatible = true;
                        }
                    }
                } catch (Throwable e) {
                }
            }
        }
        // The only rejections are here and at the stop flag check, both of which return null.
        if (!compatible) {
            return description;
        }
        PackageInfo pkgInfo = null;
        long firstInstallTime = 0;
        try {
            pkgInfo = BinderUtils.getPackageInfo(pm, packageName, 0);
            // Only GINGERBREAD_MR1 and later read the field. Older devices keep firstInstallTime
            // at 0.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD_MR1) {
                firstInstallTime = getPackageInfoFirstInstallTime(pkgInfo);
            }
        } catch (PackageManager.NameNotFoundException e) {
        } catch (Throwable e) {
        }

        // The stop flag is checked only when package info was found. An existing stop file rejects
        // the service.
        if (pkgInfo != null) {
            File stop_flag_file = ServiceFileUtils.getStopFlagFile(mContext, service);
            if (stop_flag_file != null && stop_flag_file.exists()) {
                return description;
            }
        }
        long lastInuseTime = 0;
        long lastUpdateTime = 0;
        // Without package info both times stay 0, but a description is still created.
        if (pkgInfo != null) {
            try {
                File inuse_flag_file = ServiceFileUtils.getInuseFlagFile(mContext, service);
                // File.lastModified returns 0 for a missing file, so a service with no in-use flag
                // gets 0.
                lastInuseTime = inuse_flag_file.lastModified();
            } catch (Throwable e) {
            }
            try {
                // The modification time of the installed package file (sourceDir) is used as the
                // last update time.
                File service_file = new File(service.serviceInfo.applicationInfo.sourceDir);
                lastUpdateTime = service_file.lastModified();
            } catch (Throwable e) {
            }
        }
        description = new QihooServiceDescription(packageName,
                va, vb,
                firstInstallTime,
                lastUpdateTime,
                lastInuseTime);
        return description;
    }
}
