package common.utils.page;

import android.view.View;

import com.bravero.resources.AppResources;
import common.utils.utils.statusbar.StatusBarUtil;

/**
 * After the content is built, the subclass's content view fits the system windows and the status
 * bar takes the theme colour.
 */
public abstract class ThemedActivity extends BaseActivity {

    public abstract View getContentView();

    protected void setStatusBarColor(int color){
        StatusBarUtil.setStatusBarColor(this, color);
    }

    private View contentView;

    protected void setFitsSystemWindows(boolean fits){
        // The view is fetched lazily; while getContentView returns null nothing is applied, and
        // the next call asks again.
        if(contentView == null)
            contentView = getContentView();
        if(contentView != null)
            contentView.setFitsSystemWindows(fits);
    }
    @Override
    protected void onBeforeInit() {
        super.onBeforeInit();
    }

    @Override
    protected void onAfterInit() {
        super.onAfterInit();
        // This runs after initContent, so the content view already exists.
        setFitsSystemWindows(true);
        setStatusBarColor(this.getResources().getColor(AppResources.Color2.status_bar_bg_color));;
    }
}
