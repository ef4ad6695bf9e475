/*
 * Static helpers for the status bar: the system status bar height is read once and cached, and
 * setStatusBarColor tints an activity's bar. It goes through getTintManager, which on API 19 and
 * above first sets a window flag bit with setTranslucentStatus, then wraps the activity in a
 * TintManager that takes the tint settings.
 */
package common.utils.utils.statusbar;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarUtil {
    /**
     * Stays -1 until a lookup succeeds, so a failed lookup is retried on the next call.
     */
    private static int statusBarHeight = -1;

    public static int getStatusBarHeight(Context context) {
        // A null context with nothing cached returns -1.
        if (statusBarHeight < 0 && context != null) {
            int resourceId =
                    context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
            }
        }
        return statusBarHeight;
    }

    public static TintManager getTintManager(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(activity, true);
        }
        return new TintManager(activity);
    }

    public static void setStatusBarColor(Activity activity, int colorResId) {
        if (activity != null) {
            TintManager tintManager = StatusBarUtil.getTintManager(activity);
            //启用状态栏
            tintManager.setStatusBarTintEnabled(true);
            //设置一个颜色给系统栏
            tintManager.setStatusBarTintColor(colorResId);
            tintManager.setStatusBarDarkMode(false, activity);
        }
    }

    @TargetApi(19)
    private static void setTranslucentStatus(Activity activity, boolean on) {
        Window win = activity.getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        // OR sets the bit and AND NOT clears it, leaving other window flags as they were;
        // setAttributes applies the change.
        final int bits = 0x4000000;

        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

}
