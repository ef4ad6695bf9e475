/*
 * A plain View that keeps the background theme attribute named in its XML and re-applies it from
 * each theme passed to setTheme. Useful for dividers or blocks whose colour follows the theme.
 */
package com.bravero.multipletheme.widget;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;

import com.bravero.multipletheme.Themeable;
import com.bravero.multipletheme.util.ThemeHelper;

public class ThemedView extends View implements Themeable {
    /**
     * Left at -1 by the one-argument constructor, which turns setTheme into a no-op.
     */
    private int backgroundAttr = -1;

    public ThemedView(Context context) {
        super(context);
    }

    public ThemedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        backgroundAttr = ThemeHelper.getBackgroundAttr(attrs);
    }

    public ThemedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        backgroundAttr = ThemeHelper.getBackgroundAttr(attrs);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setTheme(Resources.Theme theme) {
        if (backgroundAttr != -1) {
            ThemeHelper.applyBackground(this, theme, backgroundAttr);
        }
    }
}
