/*
 * Pairs the view and presenter interfaces of the info stream. The view holds the list of
 * ViewObjects and its status: it accepts whole replacements, removals and lookups by filter,
 * scroll commands, integer states for the list and for load-more, and refresh and hint indicators.
 * The presenter loads, loads more, refreshes when expired and removes view objects by filter, and
 * it inherits start, stop and the resume and pause hooks.
 */
package com.bravero.info_stream_architecture;

import com.bravero.common_recyclerview_adapter.ViewObjectFilter;
import com.bravero.common_recyclerview_adapter.view_object.ViewObject;

import java.util.List;

public interface InfoStreamContract {

    public interface InfoStreamView extends LoadableView<InfoStreamPresenter> {

        void clearViewObjects();

        List<ViewObject> getViewObjects();

        void scrollTo(int position);

        void setSelection(int position);

        void setState(int state);

        void setViewObjects(int state, List<ViewObject> toViewObjects, boolean scrollToTop);

        void setRefreshing(boolean refreshing);

        void replaceViewObjects(List<ViewObject> list, boolean loadMore);

        void setLoadMoreState(int state);

        void removeViewObjectItem(ViewObject viewObject);

        void stopLoading();

        ViewObject findViewObject(ViewObjectFilter filter);

        void setHeaderVisible(boolean visible);

        void showTips(String tips);

        void showRefreshHint();

        void showFooterHint();

        void showTopHint();
    }

    public interface InfoStreamPresenter extends ResumablePresenter {
        void loadData(boolean shouldClearOnRefresh);

        void loadMore();

        void refreshIfExpired(boolean refresh);

        void removeViewObject(ViewObjectFilter filter);

        void removeViewObjects(ViewObjectFilter filter);
    }
}
