/*
 * Keeps display preferences as positions in fixed option tables. Font size and day/night are read
 * from and written to ThemeConfig, while image downloading and the font-size first-init flag go to
 * AppSettings preferences. The name lists give titles in table order, so a position picked from
 * them can be passed straight back to the matching setter, which stores that option's value
 * string.
 */
package com.bravero.module.settings.config;

import com.bravero.multipletheme.config.ThemeConfig;

import common.utils.prefs.AppSettings;

import java.util.ArrayList;
import java.util.List;

public class DisplaySettings {

    private static volatile DisplaySettings instance;

    public static DisplaySettings getInstance() {
        if (instance == null) {
            instance = new DisplaySettings();
        }
        return instance;
    }

    public boolean isNightMode() {
        return ThemeConfig.getValue("daynight").equals("night");
    }

    /**
     * Returns the table position of the stored font size. A value not in the table falls back to
     * 1, the "normal" entry. For example, "large" gives 2.
     */
    public int getFontSizeIndex() {
        for (int i=0; i<fontSizeOptions.length; i++) {
            if (fontSizeOptions[i].value.equals(ThemeConfig.getValue("fontsize"))) {
                return i;
            }
        }
        return 1;
    }

    /**
     * Valid indices are 0 to 3, the positions of getFontSizeNames.
     */
    public void setFontSizeIndex(int index) {
        ThemeConfig.setValue("fontsize", fontSizeOptions[index].value); // TODO 这里需要判断越界
    }

    public void setFontSizeFirstInit(boolean val) {
        AppSettings.getPreferences().putBoolean("font_size_first_init", val);
    }

    public boolean isFontSizeFirstInit() {
        // Returns false when the flag was never written.
        return AppSettings.getPreferences().getBoolean("font_size_first_init", false);
    }

    /**
     * Valid indices are 0 to 2, the positions of getPicOptionNames.
     */
    public void setDownloadPicIndex(int index) {
        AppSettings.getPreferences().putString("download_pic", picOptions[index].value);
    }

    public int getDownloadPicIndex() {
        // An unset preference defaults to small_pic, and a stored value not in the table also
        // gives 1. For example, "no_pic" gives 2.
        String value = AppSettings.getPreferences().getString("download_pic", picOptions[1].value);
        for (int i=0; i<picOptions.length; i++) {
            if (picOptions[i].value.equals(value)) {
                return i;
            }
        }
        return 1;
    }

    public static List<String> getPicOptionNames() {
        List list = new ArrayList<String>();
        for (Option option : picOptions) {
            list.add(option.title);
        }
        return list;
    }

    public static List<String> getFontSizeNames() {
        List list = new ArrayList<String>();
        for (Option option : fontSizeOptions) {
            list.add(option.title);
        }
        return list;
    }

    /**
     * title is the label shown to users, and value is the string that is stored and compared.
     */
    private static class Option {
        public String title;
        public String value;
        Option(String title, String value) {
            this.title = title;
            this.value = value;
        }
    }

    /**
     * Index 1 is both the default and the fallback in getDownloadPicIndex, so reordering this
     * table changes which option is used when nothing matches.
     */
    private static final Option[] picOptions = {
            new Option("下载大图（最佳效果）", "big_pic"),
            new Option("下载小图（较省流量）", "small_pic"),
            new Option("不下载图（极省流量）", "no_pic")
    };

    /**
     * Index 1, "normal", is what getFontSizeIndex returns for an unknown value, so its position
     * matters.
     */
    private static final Option[] fontSizeOptions = {
            new Option("小", "small"),
            new Option("中", "normal"),
            new Option("大", "large"),
            new Option("特大", "bigger")
    };
}
