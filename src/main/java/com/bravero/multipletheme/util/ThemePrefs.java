/*
 * Holds one process-wide SharedPreferences handle, opened in private mode by init, and reads or
 * writes string values through it. Before init runs, reads return the given default and writes are
 * dropped.
 */
package com.bravero.multipletheme.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps theme settings in a shared preferences file.
 */
public class ThemePrefs {
    /**
     * Static, so the most recent init call replaces the file used by every caller.
     */
    private static SharedPreferences prefs;
    private static Context appContext;

    private ThemePrefs(Context context, String file) {
        appContext = context;
        prefs = context.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    public static void init(Context context, String file) {
        new ThemePrefs(context, file);
    }

    public static String getString(String key, String def) {
        if (prefs != null) {
            return prefs.getString(key, def);
        }
        return def;
    }

    /**
     * commit writes synchronously on the calling thread.
     */
    public static void putString2(String key, String value) {
        if (prefs != null) {
            prefs.edit().putString(key, value).commit();
        }
    }

}
