/*
 * Reads a string value for a key from the app's manifest meta-data.
 */
package com.bravero.account.storage;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.bravero.base_utilities.ContextHolder;

public class AppMetaData {
    public static String getMetaData(String key){
        try{
            Context context = ContextHolder.getContext();
            if (context != null){
                PackageManager pMgr = context.getPackageManager();
                ApplicationInfo appInfo = pMgr.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                Bundle meta = appInfo.metaData;
                // Null comes back when no context is held, the key is absent, or its value is not
                // a string. A missing meta-data Bundle throws here and is caught below.
                return meta.getString(key);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }
}
