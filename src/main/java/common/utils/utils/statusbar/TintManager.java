package common.utils.utils.statusbar;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Colours the status bar of an activity whose status bar is translucent: a view of the status
 * bar's height and the tint colour is laid over the top of the window.
 */
public class TintManager {

    private final View statusBarView;

    public TintManager(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View existing = decor.findViewWithTag(TintManager.class);
        if (existing == null) {
            existing = new View(activity);
            existing.setTag(TintManager.class);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    Math.max(0, StatusBarUtil.getStatusBarHeight(activity)));
            params.gravity = android.view.Gravity.TOP;
            existing.setVisibility(View.GONE);
            decor.addView(existing, params);
        }
        statusBarView = existing;
    }

    public void setStatusBarTintEnabled(boolean enabled) {
        statusBarView.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public void setStatusBarTintColor(int color) {
        statusBarView.setBackgroundColor(color);
    }

    /**
     * dark: dark status bar icons (for a light tint), where the system supports it.
     */
    public void setStatusBarDarkMode(boolean dark, Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            int flags = decor.getSystemUiVisibility();
            flags = dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decor.setSystemUiVisibility(flags);
        }
    }
}
