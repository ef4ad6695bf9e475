/*
 * Stand-in for the Tray preferences library, under the obfuscated name its callers use: one preferences module
 * (TrayPreferences(Context, module, version)), kept in the app's SharedPreferences file "tray_<module>". As in Tray,
 * every value is stored as text and read back as the type asked for. Listeners hear of every change that any
 * instance of the module makes, on the main thread.
 *   a()                       the module name          b(key, value)   store a String, int, long or boolean
 *   a(key, default)           read, or the default     d(key)          read text, or throw a.b_2 when absent
 *   f(key)                    remove                   a(listener)     listen for changes
 */
package net.grandcentrix.tray;

import android.content.Context;
import android.content.SharedPreferences;

import net.grandcentrix.tray.a.c_2;
import net.grandcentrix.tray.a.g;

import java.util.Collections;

public class b_2 {
    private static final String VERSION_KEY = "_tray_version";

    private final String module;
    private final SharedPreferences prefs;
    /** Held here because SharedPreferences keeps its listeners only weakly. */
    private SharedPreferences.OnSharedPreferenceChangeListener changeListener;

    public b_2(Context context, String module, int version) {
        this.module = module;
        this.prefs = context.getSharedPreferences("tray_" + module, Context.MODE_PRIVATE);
        if (prefs.getInt(VERSION_KEY, 0) != version) {
            prefs.edit().putInt(VERSION_KEY, version).apply();
        }
    }

    public String a() {
        return module;
    }

    public boolean b(String key, String value) {
        return prefs.edit().putString(key, value).commit();
    }

    public boolean b(String key, int value) {
        return b(key, String.valueOf(value));
    }

    public boolean b(String key, long value) {
        return b(key, String.valueOf(value));
    }

    public boolean b(String key, boolean value) {
        return b(key, String.valueOf(value));
    }

    public boolean f(String key) {
        return prefs.edit().remove(key).commit();
    }

    public String d(String key) throws net.grandcentrix.tray.a.b_2 {
        String value = prefs.getString(key, null);
        if (value == null) {
            throw new net.grandcentrix.tray.a.b_2("no value for " + key + " in " + module);
        }
        return value;
    }

    public String a(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public int a(String key, int defValue) {
        String value = prefs.getString(key, null);
        return value == null ? defValue : Integer.parseInt(value);
    }

    public long a(String key, long defValue) {
        String value = prefs.getString(key, null);
        return value == null ? defValue : Long.parseLong(value);
    }

    public boolean a(String key, boolean defValue) {
        String value = prefs.getString(key, null);
        return value == null ? defValue : Boolean.parseBoolean(value);
    }

    public void a(final c_2 listener) {
        if (changeListener != null) {
            prefs.unregisterOnSharedPreferenceChangeListener(changeListener);
        }
        changeListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
            @Override
            public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
                if (key == null || VERSION_KEY.equals(key)) {
                    return;
                }
                listener.a(Collections.singletonList(new g(module, key, sharedPreferences.getString(key, null))));
            }
        };
        prefs.registerOnSharedPreferenceChangeListener(changeListener);
    }
}
