package com.bravero.multipletheme.manager;

import android.app.Activity;
import android.content.Context;

import com.bravero.multipletheme.config.ThemeConfig;
import com.bravero.multipletheme.util.ThemeHelper;
import com.bravero.multipletheme.util.ThemePrefs;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Themes come in groups ("daynight", "fontsize"); each group has named style overlays, one of them
 * chosen at a time. Registered activities get the chosen overlays when created and are restyled
 * when a choice changes.
 */
public class ThemeManager {

    private static final Map<String, Map<String, Integer>> groups = new LinkedHashMap<>();
    private static final List<Activity> activities = new ArrayList<>();

    private ThemeManager() {
    }

    public static void init(Context context) {
        ThemePrefs.init(context.getApplicationContext(), "multiple_theme");
    }

    /**
     * Adds a style overlay under group and name; isDefault marks the one chosen while nothing is
     * stored for the group.
     */
    public static void register(String group, String name, int styleRes, boolean isDefault) {
        Map<String, Integer> themes = groups.get(group);
        if (themes == null) {
            themes = new LinkedHashMap<>();
            groups.put(group, themes);
        }
        themes.put(name, styleRes);
        if (isDefault) {
            ThemeConfig.setDefault(group, name);
        }
    }

    /**
     * Applies the chosen overlay of every group to the activity's theme; call before its content
     * is inflated.
     */
    public static void register(Activity activity) {
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
        for (String group : groups.keySet()) {
            applyStyle(activity, group);
        }
    }

    public static void unregister(Activity activity) {
        activities.remove(activity);
    }

    private static void applyStyle(Activity activity, String group) {
        Integer style = groups.get(group).get(ThemeConfig.getValue(group));
        if (style != null && style != 0) {
            activity.getTheme().applyStyle(style, true);
        }
    }

    /**
     * Stores the choice and restyles the themed views of every registered activity.
     */
    public static void changeTheme(String group, String name) {
        ThemeConfig.setValue(group, name);
        if (!groups.containsKey(group)) {
            return;
        }
        for (Activity activity : new ArrayList<>(activities)) {
            applyStyle(activity, group);
            ThemeHelper.applyTheme(activity.getWindow().getDecorView(), activity.getTheme());
        }
    }
}
