/*
 * Presenter that subscribes to the repository's data stream and view-object stream until
 * lifecycleSubject emits, and handles both on the Android main thread. A non-empty data list is
 * held back by a 50 ms interval stream and delivered once, after the first tick that passes a
 * filter bound to this presenter. The refresh strategy's mode then decides whether incoming items
 * go at the top, go at the end, or are merged into the current list. After each insertion, the
 * empty state is re-evaluated when the view's list matches the incoming size.
 */
package com.bravero.info_stream_architecture;

import com.bravero.common_recyclerview_adapter.ViewObjectFilter;
import com.bravero.common_recyclerview_adapter.view_object.ViewObject;
import com.bravero.info_stream_architecture.DataSource.InfoStreamRepository;
import com.bravero.info_stream_architecture.header.HeaderProvider;
import com.bravero.info_stream_architecture.strategy.MergeRefreshStrategy;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class InfoStreamPresenter extends InfoStreamPresenterImpl {
    /**
     * Passed to every setViewObjects and replaceViewObjects call in applyRefreshResult; defaults
     * to true.
     */
    private boolean animateArrivals = true;

    public void setAnimateArrivals(boolean newArrivedWithAnim) {
        animateArrivals = newArrivedWithAnim;
    }

    public InfoStreamPresenter(InfoStreamContract.InfoStreamView view, InfoStreamRepository repository, HeaderProvider headerProvider, MergeRefreshStrategy refreshStrategy) {
        super(view, repository, headerProvider, refreshStrategy);
        // Subscribes right after super returns, so it relies on the superclass constructor to set
        // up lifecycleSubject and repository. takeUntil ends each subscription when
        // lifecycleSubject emits, and errors go to their own handlers instead of propagating.
        repository.observeData().takeUntil(lifecycleSubject).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(DataListAction.create(this), PrintErrorAction.getInstance());
        repository.observeViewObjects().takeUntil(lifecycleSubject).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(ListResultConsumer.create(this), HeaderErrorLogger.getInstance());
    }

    /**
     * Null or empty lists are dropped. Otherwise, take(1) stops the timer after the first tick
     * that passes the filter, and the delivery steps are also cut off by takeUntil if
     * lifecycleSubject emits first.
     */
    protected void isNonNullList(List<Object> data) {
        if (data == null || data.size() == 0) {
            return;
        }
        // Poll every 50 ms until not loading, then deliver the data once on the main thread
        rx.Observable.interval(0L, 50L, TimeUnit.MILLISECONDS, rx.schedulers.Schedulers.computation()).filter(LongToViewObjectMapper.create(this)).take(1).map(ListItemSelector.create(data)).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).map(ListMapper.create(this)).takeUntil(lifecycleSubject).subscribe(ListRenderer.create(this), ListErrorLogger.getInstance());
    }

    /**
     * The tick value is ignored; the result is true exactly while the inherited loading flag is
     * false.
     */
    Boolean isIdle(Long it) {
        return !loading;
    }

    /**
     * Ignores the tick and returns the captured list as is.
     */
    static List keepData(List data, Long it) {
        return data;
    }

    /**
     * Precondition: refreshStrategy must be a MergeRefreshStrategy, otherwise this cast throws
     * ClassCastException.
     */
    final void applyRefreshResult(List it) {
        MergeRefreshStrategy pushRefreshStrategy = (MergeRefreshStrategy) refreshStrategy;
        // Mode 1 inserts at position 0, mode 2 appends after the current items, and mode 3
        // replaces the whole list; any other mode leaves the view unchanged. The base
        // MergeRefreshStrategy returns 1.
        switch (pushRefreshStrategy.getMode()) {
            case 1:
                view.setViewObjects(0, it, animateArrivals);
                break;
            case 2:
                view.setViewObjects(view.getViewObjects().size(), it, animateArrivals);
                break;
            case 3:

                // Builds a new list from the strategy's merge of the current and incoming items
                // and swaps it into the view with replaceViewObjects.
                List<ViewObject> currentList = view.getViewObjects();
                List<ViewObject> result = new ArrayList<>();
                if (!headerProvider.isRefreshing()) {
                    result.addAll(pushRefreshStrategy.merge(currentList, it));
                } else {
                    result.addAll(0, pushRefreshStrategy.merge(currentList, it));
                }
                view.replaceViewObjects(result, animateArrivals);
                break;
            default:
                break;
        }
        // Runs updateEmptyState only when the view now holds exactly as many items as arrived, for
        // example 3 items inserted into an empty list leaving 3.
        if (view.getViewObjects().size() == it.size()) {
            updateEmptyState();
        }
    }

    /**
     * Null or empty input is ignored; each filter is passed in order to the inherited
     * removeViewObject.
     */
    protected void addViewObjects(List<ViewObjectFilter> data) {
        if (data == null || data.size() == 0) {
            return;
        }
        for (ViewObjectFilter viewObjectComparator : data) {
            removeViewObject(viewObjectComparator);
        }
    }
}
