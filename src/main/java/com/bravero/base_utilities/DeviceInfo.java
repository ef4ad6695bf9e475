package com.bravero.base_utilities;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.util.UUID;

/**
 * Identifiers of this device and install, sent with requests and stats.
 */
public class DeviceInfo {

    /**
     * The system's ANDROID_ID; empty when not available.
     */
    public static String getDeviceId() {
        Context context = ContextHolder.getContext();
        String id = context == null ? null : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * MD5 of the device id.
     */
    public static String getM2() {
        return ClassSupport.digest(getDeviceId());
    }

    /**
     * A random id made on first use and kept for this install.
     */
    public static synchronized String getGuid() {
        SharedPreferences prefs = ContextHolder.getContext().getSharedPreferences("device_info", Context.MODE_PRIVATE);
        String guid = prefs.getString("guid", null);
        if (guid == null) {
            guid = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("guid", guid).apply();
        }
        return guid;
    }

    /**
     * The install's token: MD5 of its guid.
     */
    public static String getToken() {
        return ClassSupport.digest(getGuid());
    }
}
