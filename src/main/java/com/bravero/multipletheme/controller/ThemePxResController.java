package com.bravero.multipletheme.controller;

import android.content.Context;

import com.bravero.multipletheme.util.ThemeHelper;

/**
 * Resolves resources that depend on the current theme.
 */
public class ThemePxResController {

    private ThemePxResController() {
    }

    public static int getResourceColor(Context context, int id) {
        return ThemeHelper.getColor(context, id);
    }
}
