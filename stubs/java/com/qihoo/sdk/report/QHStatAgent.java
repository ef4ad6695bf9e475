/*
 * Stand-in for the Qihoo 360 statistics SDK (QHStatAgent): accepts the apps' start-up settings, page and event calls
 * and writes each to the log. Nothing is sent anywhere.
 */
package com.qihoo.sdk.report;

import android.content.Context;
import android.util.Log;

public class QHStatAgent {
    private static final String TAG = "QHStatAgent";

    public static void init(Context context) {
        Log.d(TAG, "init");
    }

    public static void setChannel(Context context, String channel) {
        Log.d(TAG, "channel " + channel);
    }

    /** Turns on the reporting of uncaught errors. */
    public static void onError(Context context) {
        Log.d(TAG, "error reporting on");
    }

    public static void openActivityDurationTrack(Context context, boolean open) {
        Log.d(TAG, "activity duration track " + open);
    }

    public static void setDefaultReportPolicy(Context context, int policy) {
        Log.d(TAG, "report policy " + policy);
    }

    public static void onResume(Context context) {
        Log.d(TAG, "resume " + context.getClass().getName());
    }

    public static void onPause(Context context) {
        Log.d(TAG, "pause " + context.getClass().getName());
    }

    public static void onPageStart(Context context, String page) {
        Log.d(TAG, "page start " + page);
    }

    public static void onPageEnd(Context context, String page) {
        Log.d(TAG, "page end " + page);
    }

    public static void onEvent(Context context, String eventId) {
        onEvent(context, eventId, null, 1);
    }

    public static void onEvent(Context context, String eventId, String label, int count) {
        Log.d(TAG, "event " + eventId + (label == null ? "" : " [" + label + "]") + " x" + count);
    }

    /** A push message's life: the apps pass 1 when it arrives and 2 when it is opened. */
    public static void onPushEvent(Context context, String pushId, long state) {
        Log.d(TAG, "push " + pushId + " state " + state);
    }
}
