/*
 * Stand-in for the LiveCloud SDK's device id helper. The SDK reads the IMEI; the stand-in uses the Android id, which
 * needs no phone permission, hashed as the SDK's ids are.
 */
package com.qihoo.livecloud.tools;

import android.content.Context;
import android.provider.Settings;

public final class DeviceIDUtils {
    private DeviceIDUtils() {
    }

    public static String getIMEI2(Context context) {
        String androidId = context == null ? null : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return MD5.encryptMD5(androidId == null ? "unknown" : androidId);
    }
}
