package com.bravero.base_utilities;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Short toasts in the application context; callable from any thread (shown on the main thread).
 */
public class ToastUtil {

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Empty text shows nothing.
     */
    public static void show(final String text) {
        final Context context = ContextHolder.getContext();
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        } else {
            mainHandler.post(() -> Toast.makeText(context, text, Toast.LENGTH_SHORT).show());
        }
    }

    public static void show(int resId) {
        Context context = ContextHolder.getContext();
        if (context != null) {
            show(context.getString(resId));
        }
    }
}
