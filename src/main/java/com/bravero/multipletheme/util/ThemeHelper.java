package com.bravero.multipletheme.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bravero.multipletheme.Themeable;

/**
 * Reads theme attribute references ("?attr/...") from a view's XML attributes and applies the
 * values they resolve to in a given theme. An attribute id of -1 means "not given" and is skipped.
 */
public class ThemeHelper {

    private ThemeHelper() {
    }

    /**
     * Id of the theme attribute named in XML for the attribute with this name (any namespace),
     * or -1 when the attribute is absent or is not a theme reference.
     */
    private static int getThemeAttr(AttributeSet attrs, String name) {
        if (attrs == null) {
            return -1;
        }
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if (name.equals(attrs.getAttributeName(i))) {
                String value = attrs.getAttributeValue(i);
                if (value != null && value.startsWith("?")) {
                    try {
                        return Integer.parseInt(value.substring(1));
                    } catch (NumberFormatException e) {
                        return -1;
                    }
                }
                return -1;
            }
        }
        return -1;
    }

    public static int getBackgroundAttr(AttributeSet attrs) {
        return getThemeAttr(attrs, "background");
    }

    public static int getTextAttr(AttributeSet attrs) {
        return getThemeAttr(attrs, "textColor");
    }

    public static int getToolbarTitleAttr(AttributeSet attrs) {
        return getThemeAttr(attrs, "titleTextColor");
    }

    public static int getPopupAttr(AttributeSet attrs) {
        return getThemeAttr(attrs, "popupTheme");
    }

    public static int getScrimAttr(AttributeSet attrs) {
        return getThemeAttr(attrs, "contentScrim");
    }

    public static int getCollapsingTitleAttr(AttributeSet attrs) {
        return getThemeAttr(attrs, "collapsedTitleTextAppearance");
    }

    private static TypedValue resolve(Resources.Theme theme, int attr) {
        if (theme == null || attr == -1) {
            return null;
        }
        TypedValue value = new TypedValue();
        return theme.resolveAttribute(attr, value, true) ? value : null;
    }

    private static Drawable getDrawable(Resources.Theme theme, int attr) {
        TypedArray array = theme.obtainStyledAttributes(new int[]{attr});
        try {
            return array.getDrawable(0);
        } finally {
            array.recycle();
        }
    }

    private static ColorStateList getColorStateList(Resources.Theme theme, int attr) {
        TypedArray array = theme.obtainStyledAttributes(new int[]{attr});
        try {
            return array.getColorStateList(0);
        } finally {
            array.recycle();
        }
    }

    public static void applyBackground(View view, Resources.Theme theme, int attr) {
        if (resolve(theme, attr) != null) {
            view.setBackground(getDrawable(theme, attr));
        }
    }

    public static void applyText(TextView view, Resources.Theme theme, int attr) {
        if (resolve(theme, attr) != null) {
            ColorStateList colors = getColorStateList(theme, attr);
            if (colors != null) {
                view.setTextColor(colors);
            }
        }
    }

    public static void applyToolbarTitle(Toolbar toolbar, Resources.Theme theme, int attr) {
        TypedValue value = resolve(theme, attr);
        if (value != null) {
            toolbar.setTitleTextColor(value.data);
        }
    }

    public static void applyPopup(Toolbar toolbar, Resources.Theme theme, int attr) {
        TypedValue value = resolve(theme, attr);
        if (value != null && value.resourceId != 0) {
            toolbar.setPopupTheme(value.resourceId);
        }
    }

    public static void applyScrim(CollapsingToolbarLayout layout, Resources.Theme theme, int attr) {
        if (resolve(theme, attr) != null) {
            layout.setContentScrim(getDrawable(theme, attr));
        }
    }

    public static void applyCollapsingTitle(CollapsingToolbarLayout layout, Resources.Theme theme, int attr) {
        TypedValue value = resolve(theme, attr);
        if (value != null && value.resourceId != 0) {
            layout.setCollapsedTitleTextAppearance(value.resourceId);
        }
    }

    /**
     * Restyles every Themeable view in the tree from the theme of the view's context.
     */
    public static void applyTheme(View view) {
        applyTheme(view, view.getContext().getTheme());
    }

    public static void applyTheme(View view, Resources.Theme theme) {
        if (view == null) {
            return;
        }
        if (view instanceof Themeable) {
            ((Themeable) view).setTheme(theme);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                applyTheme(group.getChildAt(i), theme);
            }
        }
    }

    /**
     * Colour of a resource id in the context's theme: a theme attribute is resolved; a colour
     * resource is taken from the theme attribute of the same name where the theme sets one (the
     * day and night styles set color2, color4 and color9), else read directly.
     */
    public static int getColor(Context context, int id) {
        return getThemeColor(context, id);
    }

    public static int getThemeColor(Context context, int attr) {
        Resources res = context.getResources();
        if (!"attr".equals(res.getResourceTypeName(attr))) {
            int themed = res.getIdentifier(res.getResourceEntryName(attr), "attr", res.getResourcePackageName(attr));
            if (themed == 0 || resolve(context.getTheme(), themed) == null) {
                return res.getColor(attr, context.getTheme());
            }
            attr = themed;
        }
        TypedArray array = context.getTheme().obtainStyledAttributes(new int[]{attr});
        try {
            return array.getColor(0, 0);
        } finally {
            array.recycle();
        }
    }

    /**
     * Resource id a theme attribute points at, or 0 when the theme does not set it.
     */
    public static int resolveAttr(Context context, int attr) {
        TypedValue value = resolve(context.getTheme(), attr);
        return value == null ? 0 : value.resourceId;
    }

    public static Drawable getAttrDrawable(Context context, int attr) {
        if (resolve(context.getTheme(), attr) == null) {
            return null;
        }
        return getDrawable(context.getTheme(), attr);
    }
}
