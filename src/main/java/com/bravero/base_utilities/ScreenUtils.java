package com.bravero.base_utilities;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen size and dp conversion, from the application context's display metrics.
 */
public class ScreenUtils {

    private static DisplayMetrics metrics() {
        Context context = ContextHolder.getContext();
        return context.getResources().getDisplayMetrics();
    }

    /**
     * Rounded to the nearest pixel, e.g. 8dp at density 2.0 gives 16.
     */
    public static int dpToPx(float dp) {
        return Math.round(dp * metrics().density);
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }
}
