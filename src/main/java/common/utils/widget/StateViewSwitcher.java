/*
 * Shows one of four mutually exclusive state views (loading, normal, error, empty). A state's
 * ViewStub is inflated only the first time that state is shown, and the inflated view is cached in
 * the views array.
 */
package common.utils.widget;

import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewStub;

public class StateViewSwitcher {
    private ViewStub[] viewStubs;
    private View[] views;

    /**
     * @param normalView       正常时显示视图
     * @param normalViewStub   正常时显示视图的 viewStub
     * @param loadingView      加载中显示视图
     * @param loadingViewStub  加载中显示视图的 viewStub
     * @param errorView        错误时显示的视图
     * @param errorViewStub    错误时显示的视图的 viewStub
     * @param emptyView        为空时显示的视图
     * @param emptyViewStub    为空时显示的视图的 viewStub
     */
    public StateViewSwitcher(
            View normalView,
            ViewStub normalViewStub,
            View loadingView,
            ViewStub loadingViewStub,
            View errorView,
            ViewStub errorViewStub,
            View emptyView,
            ViewStub emptyViewStub
    ) {
        // 下标：0 加载中，1 正常，2 错误，3 为空
        views = new View[4];
        views[0] = loadingView;
        views[1] = normalView;
        views[2] = errorView;
        views[3] = emptyView;

        viewStubs = new ViewStub[4];
        viewStubs[0] = loadingViewStub;
        viewStubs[1] = normalViewStub;
        viewStubs[2] = errorViewStub;
        viewStubs[3] = emptyViewStub;
    }

    @Nullable
    public View showState(int state) {
        // An out-of-range state returns null and leaves the current views as they are.
        if (state < 0 || state >= views.length) {
            return null;
        }
        for (View view : views) {
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        }
        // An inflated ViewStub removes itself from its parent, so a null parent means it is not
        // inflated again, and the view for that state stays null.
        if (views[state] == null && viewStubs[state] != null) {
            if (viewStubs[state].getParent() != null) {
                views[state] = viewStubs[state].inflate();
            }
        }
        if (views[state] != null) {
            views[state].setVisibility(View.VISIBLE);
        }
        // May be null when the state has neither a view nor an attached stub; all the other views
        // are still left hidden.
        return views[state];
    }

}
