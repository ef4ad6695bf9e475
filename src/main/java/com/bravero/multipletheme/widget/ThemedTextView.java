package com.bravero.multipletheme.widget;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.bravero.multipletheme.Themeable;
import com.bravero.multipletheme.util.ThemeHelper;

/**
 * TextView whose background and text styling are reapplied from a theme, using attribute ids read
 * from its XML attributes.
 */
public class ThemedTextView extends TextView implements Themeable {

    private int backgroundAttr = -1;
    private int textAttr = -1;

    /**
     * Created in code, both attributes stay -1.
     */
    public ThemedTextView(Context context) {
        super(context);
    }

    public ThemedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        backgroundAttr = ThemeHelper.getBackgroundAttr(attrs);
        textAttr = ThemeHelper.getTextAttr(attrs);
    }

    public ThemedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        backgroundAttr = ThemeHelper.getBackgroundAttr(attrs);
        textAttr = ThemeHelper.getTextAttr(attrs);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setTheme(Resources.Theme theme) {
        ThemeHelper.applyBackground(this, theme, backgroundAttr);
        ThemeHelper.applyText(this, theme, textAttr);
    }
}
