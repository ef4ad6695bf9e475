/*
 * Shows a full-screen BaseDialog built from layout cv, optionally showing a bitmap decoded from a
 * local file, and wires its two controls through small listener classes. Close reports a stat and
 * dismisses. Jump dismisses, reports a click stat, starts CommonWebViewActivity with the config's
 * Xf_url and stores today's date through AppSettings.setLastRedWarTime. Each path reports its own
 * StatReporter event.
 */
package com.bravero.host.btime.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bravero.base_utilities.DateUtils;
import com.so.news.activity.R;

import common.utils.CommonWebViewActivity;
import common.utils.model.news.Config;
import common.utils.prefs.AppSettings;
import common.utils.utils.stat.StatReporter;
import common.utils.widget.share.BaseDialog;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class FloatWindowHelper {
    /**
     * The view stat is reported first, so it is counted even if inflation or decoding below fails.
     */
    public static void show(Context c, final Config.ActivitiesEntity.XuanfuEntity config, String localFile) {
        StatReporter.reportPro("hb_fuceng_view");

        View v = LayoutInflater.from(c.getApplicationContext()).inflate(R.layout.cv, null);
        final BaseDialog baseDialog = new BaseDialog(c, v);
        baseDialog.setFullScreen(true);
        baseDialog.setCanceledOnTouchOutside(false);
        baseDialog.setAnimationStyle(2);
        v.findViewById(R.id.nt).setOnClickListener(FloatCloseClickListener.create(baseDialog));
        // The jump listener keeps c, the caller's Context, not the application context used for
        // inflation, and later starts the web activity from it.
        v.findViewById(R.id.nr).setOnClickListener(FloatJumpClickListener.create(baseDialog, c, config));

        Bitmap bm = null;
        // A null or empty path skips decoding and leaves image view ns as the layout defines it.
        if (!TextUtils.isEmpty(localFile)) {
            // decodeFile returns null for an unreadable file, and any Throwable thrown is printed;
            // in both cases bm stays null and the dialog is still shown without the bitmap.
            try {
                bm = BitmapFactory.decodeFile(localFile);
            } catch (Throwable e) {
                e.printStackTrace();
            }

            if (bm != null) {
                ImageView imageView = (ImageView) v.findViewById(R.id.ns);
                imageView.setImageBitmap(bm);
            }
        }
        baseDialog.show();
    }

    static void onCloseClicked(BaseDialog baseDialog, View v) {
        StatReporter.reportPro("hb_fuceng_close");
        baseDialog.dismiss();
    }

    /**
     * The dialog is dismissed before the click stat is reported and the web activity is started.
     */
    static void onJumpClicked(BaseDialog baseDialog, Context c, Config.ActivitiesEntity.XuanfuEntity config, View v) {
        baseDialog.dismiss();
        openXuanfuLink(c, config);
    }

    private static void openXuanfuLink(Context c, Config.ActivitiesEntity.XuanfuEntity config) {
        StatReporter.reportPro("hb_fuceng_click");
        CommonWebViewActivity.start(c, config.getXf_url());
        // The date uses pattern yyyy-MM-dd in the default locale, so the stored value changes once
        // per calendar day; anything comparing it must use the same pattern.
        String today = DateUtils.formatTime(System.currentTimeMillis(), new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()));
        // Only the jump path records this date; closing the window leaves the stored value
        // unchanged.
        AppSettings.setLastRedWarTime(today);
    }
}
