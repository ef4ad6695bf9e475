/*
 * A Toolbar that records theme attribute ids for its background, its title and its popup from XML.
 * Each time setTheme is called, it applies them from the new theme, so an existing toolbar can
 * follow runtime theme changes.
 */
package com.bravero.multipletheme.widget;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.View;

import com.bravero.multipletheme.Themeable;
import com.bravero.multipletheme.util.ThemeHelper;

public class ThemedToolbar extends Toolbar implements Themeable {
    /**
     * Each of the three ids is -1 until an AttributeSet constructor reads it; -1 marks a role that
     * setTheme skips.
     */
    private int backgroundAttr = -1;
    private int titleAttr = -1;
    private int popupAttr = -1;

    public ThemedToolbar(Context context) {
        super(context);
    }

    public ThemedToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        backgroundAttr = ThemeHelper.getBackgroundAttr(attrs);
        titleAttr = ThemeHelper.getToolbarTitleAttr(attrs);
        popupAttr = ThemeHelper.getPopupAttr(attrs);
    }

    public ThemedToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        backgroundAttr = ThemeHelper.getBackgroundAttr(attrs);
        titleAttr = ThemeHelper.getToolbarTitleAttr(attrs);
        popupAttr = ThemeHelper.getPopupAttr(attrs);
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * Order is background, title, then popup; each step runs only when its id was set, so the
     * roles are independent of each other.
     */
    @Override
    public void setTheme(Resources.Theme theme) {
        if (backgroundAttr != -1) {
            ThemeHelper.applyBackground(this, theme, backgroundAttr);
        }
        if (titleAttr != -1) {
            ThemeHelper.applyToolbarTitle(this, theme, titleAttr);
        }
        if (popupAttr != -1) {
            ThemeHelper.applyPopup(this, theme, popupAttr);
        }
    }
}
