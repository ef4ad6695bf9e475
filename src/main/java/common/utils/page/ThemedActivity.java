package common.utils.page;

import android.view.View;

import com.bravero.resources.AppResources;
import common.utils.utils.statusbar.StatusBarUtil;

/**
 * After the content is built, the subclass's content view fits the system windows and the status
 * bar takes the theme colour.
 */
public abstract class ThemedActivity extends BaseActivity {

    /**
     * The content view that fits the system windows; subclasses return it under this name or as
     * getContentRootView.
     */
    public View initPage() {
        return getContentRootView();
    }

    public View getContentRootView() {
        return null;
    }

    /**
     * Builds the content in two steps, the layout first and then its views, for subclasses that
     * do not build it in initContent themselves.
     */
    @Override
    protected void initContent() {
        initContentView();
        initViews();
    }

    protected void initContentView() {
    }

    protected void initViews() {
    }

    protected void setStatusBarColor(int color){
        StatusBarUtil.setStatusBarColor(this, color);
    }

    private View contentView;

    protected void setFitsSystemWindows(boolean fits){
        // The view is fetched lazily; while initPage returns null nothing is applied, and
        // the next call asks again.
        if(contentView == null)
            contentView = initPage();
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
        setStatusBarColor(this.getResources().getColor(AppResources.Color.status_bar_bg_color));;
    }
}
