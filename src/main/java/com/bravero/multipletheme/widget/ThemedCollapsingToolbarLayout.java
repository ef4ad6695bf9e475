/*
 * A CollapsingToolbarLayout that records up to three theme attribute ids (background, scrim and
 * collapsing title) from its XML attributes. It re-applies each of them from a new theme when
 * setTheme is called, so the layout can switch themes at runtime without being inflated again.
 */
package com.bravero.multipletheme.widget;

import android.content.Context;
import android.content.res.Resources;
import android.support.design.widget.CollapsingToolbarLayout;
import android.util.AttributeSet;
import android.view.View;

import com.bravero.multipletheme.Themeable;
import com.bravero.multipletheme.util.ThemeHelper;

public class ThemedCollapsingToolbarLayout extends CollapsingToolbarLayout implements Themeable {
    /**
     * -1 means that no attribute was given for that role; setTheme skips any role still at -1.
     */
    private int backgroundAttr = -1;
    private int scrimAttr = -1;
    private int titleAttr = -1;

    public ThemedCollapsingToolbarLayout(Context context) {
        super(context);
    }

    /**
     * Both AttributeSet constructors read the same three ids; the one-argument constructor leaves
     * all three at -1.
     */
    public ThemedCollapsingToolbarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        backgroundAttr = ThemeHelper.getBackgroundAttr(attrs);
        scrimAttr = ThemeHelper.getScrimAttr(attrs);
        titleAttr = ThemeHelper.getCollapsingTitleAttr(attrs);
    }

    public ThemedCollapsingToolbarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        backgroundAttr = ThemeHelper.getBackgroundAttr(attrs);
        scrimAttr = ThemeHelper.getScrimAttr(attrs);
        titleAttr = ThemeHelper.getCollapsingTitleAttr(attrs);
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * Each role is applied on its own, so a layout that sets only a scrim attribute gets only the
     * scrim updated.
     */
    @Override
    public void setTheme(Resources.Theme theme) {
        if (backgroundAttr != -1) {
            ThemeHelper.applyBackground(this, theme, backgroundAttr);
        }
        if (scrimAttr != -1) {
            ThemeHelper.applyScrim(this, theme, scrimAttr);
        }
        if (titleAttr != -1) {
            ThemeHelper.applyCollapsingTitle(this, theme, titleAttr);
        }
    }
}
