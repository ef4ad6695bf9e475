/*
 * Converts timestamps that may be in seconds or milliseconds into milliseconds, parses and formats
 * them with SimpleDateFormat, and renders relative-time and duration strings. Every formatting
 * path runs its input through toMillis first.
 */
package com.bravero.base_utilities;

import android.text.TextUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Time formatting and conversion utilities.
 *
 */
public class DateUtils {
    public static final SimpleDateFormat fullDateFormat = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    public static final SimpleDateFormat shortDateFormat = new SimpleDateFormat(
            "MM-dd HH:mm", Locale.getDefault());

    /**
     * Values above ten billion count as milliseconds. Smaller values count as seconds, so
     * 1_600_000_000 becomes 1_600_000_000_000 in toMillis.
     */
    public static boolean isMillisTimestamp(long timestamp) {
        return timestamp > 10_000_000_000L;
    }

    public static long toMillis(long timestamp) {
        return isMillisTimestamp(timestamp) ? timestamp : timestamp * 1000;
    }

    public static long parseTimestamp(String strTime) {
        return toMillis(JsonUtils.parseLong(strTime));
    }

    /**
     * Returns 0 for empty input or when parsing throws.
     */
    public static long parseTime(String strTime, SimpleDateFormat format) {
        long timestamp = 0;
        if (!TextUtils.isEmpty(strTime)) {
            try {
                Date d = format.parse(strTime);
                timestamp = d.getTime();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return timestamp;
    }

    /**
     * A null format falls back to fullDateFormat.
     */
    public static String formatTime(long time, SimpleDateFormat format) {
        SimpleDateFormat fmt = format == null ? fullDateFormat : format;
        return fmt.format(new Date(toMillis(time)));
    }

    public static String formatTimeString(String strTime, SimpleDateFormat format) {
        // Empty input formats the current time.
        long time = TextUtils.isEmpty(strTime) ? System.currentTimeMillis() :
                JsonUtils.parseLong(strTime);
        return formatTime(time, format);
    }

    /**
     * Returns empty if either argument is 0. Past times are bucketed by elapsed seconds into
     * minutes, hours or days, up to three days, then shown as month and day. Future times are
     * shown as a full date and time.
     */
    public static String formatRelative(long timestamp, long baseLineTimestamp) {
        String relative = "";
        if (timestamp == 0 || baseLineTimestamp == 0) {
            return relative;
        }
        long realTime = toMillis(timestamp);
        long baseLineRealTime = toMillis(baseLineTimestamp);
        if (baseLineRealTime >= realTime) {
            int offset = (int)((baseLineRealTime - realTime)/1000);
            // Clamps a zero difference to 1, so equal timestamps land in the first bucket.
            offset = Math.max(1, offset);
            if (offset <= 60) {
                relative = "刚刚";
            } else if (offset < 3600 && offset > 60) {
                relative = (int) Math.max(1, Math.floor(offset / 60)) + "分钟前";
            } else if (offset < 86400) {
                // Example: 7300 seconds gives 7300 / 3600 = 2 by integer division.
                relative = (int) Math.floor(offset / 3600) + "小时前";
            } else if (offset >= 86400 && offset < 259200) {
                relative = (int) Math.floor(offset / 86400) + "天前";
            } else {
                String pattern = "MM月dd日";
                SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
                relative = format.format(realTime);
            }
        } else {
            //format to time
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(realTime);
            String pattern = "M月dd日HH:mm";
            Calendar calendarNow = Calendar.getInstance();
            calendarNow.setTimeInMillis(baseLineRealTime);
            if (calendar.get(Calendar.YEAR) == calendarNow.get(Calendar.YEAR)
                    && calendar.get(Calendar.MONTH) == calendarNow.get(Calendar.MONTH)) {
                // Only for the same year and month: a day-of-year difference of 0 or 1 swaps in a
                // shorter pattern with a day-word prefix.
                int offset = calendar.get(Calendar.DAY_OF_YEAR) - calendarNow.get(
                        Calendar.DAY_OF_YEAR);
                if (offset == 0) {
                    pattern = "今天HH:mm";
                } else if (offset == 1) {
                    pattern = "明天HH:mm";
                }
            }
            DateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
            relative = format.format(realTime);
        }
        return relative;
    }

    public static String formatRelativeString(String time) {
        return formatRelative(JsonUtils.parseLong(time), System.currentTimeMillis());
    }

    /**
     * Takes seconds. Example: 3725 gives 1, 2, 5 and formats as 01:02:05, while 125 gives 02:05
     * because hours are shown only when non-zero.
     */
    public static String formatDuration(int time) {
        int hours = time / 3600;
        int minutes = (time % 3600) / 60;
        int seconds = time % 60;
        return (hours > 0) ?
               String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds) :
               String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
    }
}
