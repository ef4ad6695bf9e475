package com.bravero.base_utilities;

import java.util.Locale;

/**
 * Numbers read from JSON text fields, and counts formatted for display.
 */
public class JsonUtils {

    /**
     * 0 for null or text that is not a whole number.
     */
    public static int toInt(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 0 for null or text that is not a whole number.
     */
    public static long parseLong(String text) {
        try {
            return Long.parseLong(text.trim());
        } catch (Exception e) {
            return 0L;
        }
    }

    /**
     * Counts of ten thousand and more in units of 万 with one decimal, e.g. 12345 gives "1.2万" and
     * 30000 gives "3万"; smaller counts as they are. Text that is not a number is returned unchanged.
     */
    public static String formatCount(String count) {
        try {
            return formatCount(Long.parseLong(count.trim()));
        } catch (Exception e) {
            return count;
        }
    }

    public static String formatCount(long count) {
        if (count < 10000) {
            return String.valueOf(count);
        }
        String text = String.format(Locale.US, "%.1f", count / 10000.0);
        if (text.endsWith(".0")) {
            text = text.substring(0, text.length() - 2);
        }
        return text + "万";
    }
}
