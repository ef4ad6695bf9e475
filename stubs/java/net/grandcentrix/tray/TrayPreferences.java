/*
 * Stand-in for the Tray preferences library: one preferences module (TrayPreferences(Context, module, version)), kept
 * in the app's SharedPreferences file "tray_<module>". As in Tray, every value is stored as text and read back as the
 * type asked for. Listeners hear of every change that any instance of the module makes, on the main thread.
 */
package net.grandcentrix.tray;

import android.content.Context;
import android.content.SharedPreferences;

import net.grandcentrix.tray.core.ItemNotFoundException;
import net.grandcentrix.tray.core.OnTrayPreferenceChangeListener;
import net.grandcentrix.tray.core.TrayItem;

import java.util.Collections;

public class TrayPreferences {
    private static final String VERSION_KEY = "_tray_version";

    private final String module;
    private final SharedPreferences prefs;
    /** Held here because SharedPreferences keeps its listeners only weakly. */
    private SharedPreferences.OnSharedPreferenceChangeListener changeListener;

    public TrayPreferences(Context context, String module, int version) {
        this.module = module;
        this.prefs = context.getSharedPreferences("tray_" + module, Context.MODE_PRIVATE);
        if (prefs.getInt(VERSION_KEY, 0) != version) {
            prefs.edit().putInt(VERSION_KEY, version).apply();
        }
    }

    public String getName() {
        return module;
    }

    public boolean put(String key, String value) {
        return prefs.edit().putString(key, value).commit();
    }

    public boolean put(String key, int value) {
        return put(key, String.valueOf(value));
    }

    public boolean put(String key, long value) {
        return put(key, String.valueOf(value));
    }

    public boolean put(String key, boolean value) {
        return put(key, String.valueOf(value));
    }

    public boolean remove(String key) {
        return prefs.edit().remove(key).commit();
    }

    public String getString(String key) throws ItemNotFoundException {
        String value = prefs.getString(key, null);
        if (value == null) {
            throw new ItemNotFoundException("no value for " + key + " in " + module);
        }
        return value;
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public int getInt(String key, int defValue) {
        String value = prefs.getString(key, null);
        return value == null ? defValue : Integer.parseInt(value);
    }

    public long getLong(String key, long defValue) {
        String value = prefs.getString(key, null);
        return value == null ? defValue : Long.parseLong(value);
    }

    public boolean getBoolean(String key, boolean defValue) {
        String value = prefs.getString(key, null);
        return value == null ? defValue : Boolean.parseBoolean(value);
    }

    public void registerOnTrayPreferenceChangeListener(final OnTrayPreferenceChangeListener listener) {
        if (changeListener != null) {
            prefs.unregisterOnSharedPreferenceChangeListener(changeListener);
        }
        changeListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
            @Override
            public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
                if (key == null || VERSION_KEY.equals(key)) {
                    return;
                }
                listener.onTrayPreferenceChanged(Collections.singletonList(new TrayItem(module, key, sharedPreferences.getString(key, null))));
            }
        };
        prefs.registerOnSharedPreferenceChangeListener(changeListener);
    }
}
