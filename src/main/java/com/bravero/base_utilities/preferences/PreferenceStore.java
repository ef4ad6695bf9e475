/*
 * Keeps one app-wide SharedPreferences file in static fields that init opens in private mode, and
 * the boolean read and write go through it. init must run before either of them, and each later
 * init switches every caller to the new file.
 */
package com.bravero.base_utilities.preferences;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceStore {

    private static Context context;
    private static SharedPreferences preferences;

    /**
     * Private: the only reason to construct is to set the two static fields, which init does.
     */
    private PreferenceStore(Context context, String fileName) {

        PreferenceStore.context = context;

        preferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public static void init(Context context, String fileName) {

        new PreferenceStore(context, fileName);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {

        return preferences.getBoolean(key, defaultValue);
    }

    public static void putBoolean2(String key, boolean value) {

        // Written synchronously with commit().
        preferences.edit().putBoolean(key, value).commit();
    }

}
