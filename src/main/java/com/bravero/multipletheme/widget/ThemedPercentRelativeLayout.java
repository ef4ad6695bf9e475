package com.bravero.multipletheme.widget;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.support.percent.PercentRelativeLayout;

import com.bravero.multipletheme.Themeable;
import com.bravero.multipletheme.util.ThemeHelper;

/**
 * PercentRelativeLayout whose background is reapplied from a theme. A value of -1 means no background
 * attribute came from XML.
 */
public class ThemedPercentRelativeLayout extends PercentRelativeLayout implements Themeable {
    private int backgroundAttr = -1;

    /**
     * Built in code, backgroundAttr stays -1, so setTheme does nothing.
     */
    public ThemedPercentRelativeLayout(Context context) {
        super(context);
    }

    public ThemedPercentRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        backgroundAttr = ThemeHelper.getBackgroundAttr(attrs);
    }

    public ThemedPercentRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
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
