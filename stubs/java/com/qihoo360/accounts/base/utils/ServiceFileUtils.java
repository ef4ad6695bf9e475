/*
 * Stand-in for the 360 account SDK: the flag files of an SSO service: "in use" (touched when the
 * service starts) and "stop" (the service is switched off), in the files folder of the app that
 * runs the service.
 */
package com.qihoo360.accounts.base.utils;

import android.content.Context;
import android.content.pm.ResolveInfo;

import java.io.File;
import java.io.IOException;

public class ServiceFileUtils {
    private static final String INUSE = "qihoo360_accounts_inuse.flag";
    private static final String STOP = "qihoo360_accounts_stop.flag";

    public static String getPath(Context context) {
        File dir = context.getFilesDir();
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    public static void initInuseFlagFile(Context context) {
        File file = new File(getPath(context), INUSE);
        try {
            if (!file.createNewFile()) {
                file.setLastModified(System.currentTimeMillis());
            }
        } catch (IOException e) {
            // the flag only tells the time of last use
        }
    }

    public static File getStopFlagFile(Context context) {
        return new File(getPath(context), STOP);
    }

    private static File filesOf(ResolveInfo service) {
        if (service == null || service.serviceInfo == null || service.serviceInfo.applicationInfo == null
                || service.serviceInfo.applicationInfo.dataDir == null) {
            return null;
        }
        return new File(service.serviceInfo.applicationInfo.dataDir, "files");
    }

    public static File getStopFlagFile(Context context, ResolveInfo service) {
        File dir = filesOf(service);
        return dir == null ? null : new File(dir, STOP);
    }

    public static File getInuseFlagFile(Context context, ResolveInfo service) {
        File dir = filesOf(service);
        return dir == null ? null : new File(dir, INUSE);
    }
}
