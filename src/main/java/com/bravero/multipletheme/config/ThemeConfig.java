package com.bravero.multipletheme.config;

import com.bravero.multipletheme.util.ThemePrefs;

import java.util.HashMap;
import java.util.Map;

/**
 * The chosen theme of each group (for example "daynight" -> "night"), kept in ThemePrefs. A group
 * with nothing stored reports the default registered for it.
 */
public class ThemeConfig {

    private static final Map<String, String> defaults = new HashMap<>();

    private ThemeConfig() {
    }

    public static void setDefault(String group, String name) {
        defaults.put(group, name);
    }

    public static String getValue(String group) {
        String def = defaults.get(group);
        return ThemePrefs.getString(group, def == null ? "" : def);
    }

    public static void setValue(String group, String name) {
        ThemePrefs.putString2(group, name);
    }
}
