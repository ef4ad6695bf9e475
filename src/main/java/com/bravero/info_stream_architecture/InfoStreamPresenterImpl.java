/*
 * Presents a list of view objects built from HeaderProvider headers and InfoStreamSource data,
 * driving an InfoStreamView through RxJava chains. loadData runs a header request and a data
 * request together; a per-load replay subject holds each data result until the header side has
 * signalled, and onDataLoaded then merges it into the list through the RefreshStrategy. loadMore
 * fetches further items and merges them through replaceBySource. The shared loading flag stops
 * either request from starting while another runs, lastHeaderList lets every rebuild strip and
 * re-add headers, and stop cancels pending chains through lifecycleSubject.
 */
package com.bravero.info_stream_architecture;

import android.content.Context;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.bravero.common_recyclerview_adapter.ViewObjectFilter;
import com.bravero.common_recyclerview_adapter.dispatch.ActionListenerProvider;
import com.bravero.common_recyclerview_adapter.dispatch.FallbackActionDispatcher;
import com.bravero.common_recyclerview_adapter.builder.ViewObjectBuilder;
import com.bravero.common_recyclerview_adapter.view_object.ViewObject;
import com.bravero.info_stream_architecture.DataSource.InfoStreamDataList;
import com.bravero.info_stream_architecture.DataSource.InfoStreamSource;
import com.bravero.info_stream_architecture.header.HeaderProvider;
import com.bravero.info_stream_architecture.header.NoHeaderProvider;
import com.bravero.info_stream_architecture.strategy.RefreshStrategy;
import com.bravero.log2.Logger2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class InfoStreamPresenterImpl implements InfoStreamContract.InfoStreamPresenter {
    private List<ViewObject> headerList;
    protected rx.subjects.Subject<Void, Void> lifecycleSubject; //保证生命周期控制
    /**
     * Shared lock: loadData and loadMore each do nothing while it is true; chain termination or
     * stop clears it.
     */
    protected boolean loading; //数据请求的状态锁
    /**
     * Headers currently placed in the view's list; every rebuild removes these before re-adding
     * headerList.
     */
    private List<ViewObject> lastHeaderList;
    protected HeaderProvider headerProvider; //头部获取接口

    protected FallbackActionDispatcher actionRegistry; //初始化事件注册
    protected ViewObjectBuilder viewObjectFactory; //ViewObject工厂

    protected InfoStreamContract.InfoStreamView view; //加载更多、下拉刷新
    protected RefreshStrategy refreshStrategy; //下拉刷新、加载更多的实现方式
    protected InfoStreamSource repository;

    public InfoStreamPresenterImpl(InfoStreamContract.InfoStreamView view, InfoStreamSource repository,
            HeaderProvider headerProvider, RefreshStrategy refreshStrategy) {
        // Defaults come first, so a null headerProvider keeps NoHeaderProvider; refreshStrategy is
        // stored as given, even null.
        this.headerProvider = new NoHeaderProvider();
        this.actionRegistry = new FallbackActionDispatcher();
        this.viewObjectFactory = new ViewObjectBuilder();
        this.loading = false;
        this.lifecycleSubject = new rx.subjects.SerializedSubject<>(rx.subjects.PublishSubject.create());
        this.headerList = new ArrayList();
        this.lastHeaderList = new ArrayList();
        this.view = view;
        this.repository = repository;
        this.refreshStrategy = refreshStrategy;
        if (view != null) {
            // start, loadData and the result handlers use the view without null checks, so they
            // need a non-null view.
            view.setPresenter(this);
        }
        if (headerProvider != null) {
            this.headerProvider = headerProvider;
        }
    }

    @Override
    public void start() {
        this.view.clearViewObjects();
        this.view.setState(0);
        applyRefreshStrategy(this.refreshStrategy);

        this.headerProvider.start();

        long currentTime = System.currentTimeMillis();
        // 900000 ms is 15 minutes: data fetched 20 minutes ago gives 1200000 > 900000 and loads
        // with true; 5 minutes ago gives false.
        if (currentTime - this.repository.getTimestamp() > 900000) {
            loadData(true);
        } else {
            loadData(false);
        }
    }

    @Override
    public void stop() {
        this.view.stopLoading();
        this.headerProvider.stop();
        // Emits on the lifecycle subject and then calls onCompleted on it; every request chain started
        // before this is given this same subject, and later chains get a fresh one.
        this.lifecycleSubject.onNext((Void) null);
        this.lifecycleSubject.onCompleted();
        // A completed subject emits nothing more, so the next stop needs a fresh subject to cancel
        // chains started after this one.
        this.lifecycleSubject = new rx.subjects.SerializedSubject<>(rx.subjects.PublishSubject.create());
        // The loadData chain clears this flag in a doOnTerminate placed before takeUntil, which
        // does not run when takeUntil cancels; clearing it here lets the next load start.
        this.loading = false;
    }

    @Override
    public void onResume2() {
        if (this.view != null) {
            this.view.showLoading();
        }
    }

    @Override
    public void onPause2() {
        if (this.view != null) {
            this.view.hideLoading();
        }
    }

    private void applyRefreshStrategy(RefreshStrategy strategy) {
        if (strategy != null) {
            if (strategy.isRefreshEnabled()) {
                this.view.showRefreshHint();
            }
            if (strategy.isLoadMoreEnabled()) {
                this.view.showFooterHint();
            }
            if (strategy.isPreloadEnabled()) {
                this.view.showTopHint();
            }
        }
    }

    /**
     * ViewObjects pass through; other items go to the factory with the view's context and
     * actionRegistry, and unbuildable ones are logged and dropped, so three items with one failure
     * give two.
     */
    protected List<ViewObject> toViewObjects(List items) {
        List<ViewObject> viewObjects = new ArrayList();
        for (Object item : items) {
            if (item instanceof ViewObject) {
                viewObjects.add((ViewObject) item);
            } else {
                ViewObject createdVo = this.viewObjectFactory
                        .build(item, this.view.getContext(), this.actionRegistry);
                if (createdVo != null) {
                    viewObjects.add(createdVo);
                } else {
                    Logger2.log("Create view object failed, item = " + item.toString());
                }
            }
        }
        return viewObjects;
    }

    @Override
    public void loadData(boolean shouldClearOnRefresh) {
        if (!this.loading) {
            // Gate between the header and data requests; being a ReplaySubject, it still releases
            // data that subscribes after the headers already signalled.
            rx.subjects.Subject<Void, Void> resultSubject = new rx.subjects.SerializedSubject<>(rx.subjects.ReplaySubject.create());
            // Header chain: 10 s timeout, null lists dropped, and on termination a null is emitted
            // into the gate; lists reach setHeaderList on the main thread, and errors are only
            // printed.
            this.headerProvider.observeHeaders().subscribeOn(rx.schedulers.Schedulers.io())
                    .timeout(10000, TimeUnit.MILLISECONDS, rx.Observable.error(new TimeoutException()))
                    .filter(NonNullListFilter.getInstance()).takeUntil(this.lifecycleSubject).doOnTerminate(SubjectOnCompleted
                    .create(resultSubject)).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(HeaderListConsumer.create(this), RefreshErrorLogger.getInstance());

            // If the provider is not loading more, the gate opens at once and the data need not
            // wait for headers.
            if (!this.headerProvider.isLoadingMore()) {
                resultSubject.onNext((Void) null);
            }

            // While this is true, setHeaderList only stores headers for onDataLoaded to place;
            // refreshStrategy is read just below without a null check.
            this.loading = true;
            this.view.setRefreshing(this.refreshStrategy.isRefreshEnabled());
            // Data chain: 10 s timeout, items become (source, (tips, viewObjects)), null pairs are
            // dropped, each waits for the gate, and termination completes the gate and clears the
            // lock; results go to onDataLoaded, errors to onError, completion to showEmptyState.
            this.repository.fetch(shouldClearOnRefresh).subscribeOn(rx.schedulers.Schedulers.io())
                    .timeout(10000, TimeUnit.MILLISECONDS, rx.Observable.error(new TimeoutException()))
                    .map(PairTransformer.create(this)).filter(NonNullPairFilter.getInstance())
                    .delay(SubjectPairMapper.create(resultSubject)).doOnTerminate(SubjectCompleter.create(resultSubject))
                    .doOnTerminate(LoadingResetAction.create(this)).takeUntil(this.lifecycleSubject)
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(HeaderLoadConsumer.create(this), ErrorConsumer.create(this), EmptyStateAction.create(this));
        }
    }

    private static Boolean isNonNullList(List list) {
        return (list != null) ? Boolean.TRUE : Boolean.FALSE;
    }

    /**
     * Emits one null item instead of completing; that item is what releases data held by delay in
     * loadData.
     */
    private static void completeSubject(rx.subjects.Subject subject) {
        subject.onNext((Object) null);
    }

    /**
     * (source, InfoStreamDataList) becomes (source, (tips, viewObjects)); e.g. (2, tips "x" with
     * two items) gives (2, ("x", [vo1, vo2])).
     */
    private Pair toTipsViewObjectPair(Pair dataPair) {
        return new Pair<>(dataPair.first, new Pair<>(
                ((InfoStreamDataList) dataPair.second).getTips(),
                toViewObjects(((InfoStreamDataList) dataPair.second).getData())));
    }

    private static Boolean isNonNullPair(Pair dataPair) {
        return (dataPair != null) ? Boolean.TRUE : Boolean.FALSE;
    }

    /**
     * Every data item of one load waits on the same gate; the pair is unused.
     */
    private static rx.Observable asCompletable(rx.subjects.Subject subject,
            Pair creationData) { //头部没加载完成，就不继续加载数据
        return subject;
    }

    final void releaseLoadLock() {
        this.loading = false;
    }

    /**
     * Headers are always stored, but the list is rebuilt only when no request is running;
     * otherwise the result handlers place them.
     */
    protected void setHeaderList(List<ViewObject> headers) {
        this.headerList = headers;
        if (!this.loading) {
            List<ViewObject> viewObjects = this.view.getViewObjects();
            if (this.lastHeaderList != null && this.lastHeaderList.size() > 0) {
                viewObjects.removeAll(this.lastHeaderList);
            }

            this.lastHeaderList = new ArrayList(this.headerList);
            List<ViewObject> replacedViewObjects = new ArrayList(headers);
            // Headers [H1] with content [A, B] give [H1, A, B]; while the provider is refreshing,
            // content goes first: [A, B, H1].
            if (!this.headerProvider.isRefreshing()) {
                replacedViewObjects.addAll(viewObjects);
            } else {
                replacedViewObjects.addAll(0, viewObjects);
            }
            this.view.replaceViewObjects(replacedViewObjects, false);
        }
    }

    /**
     * Tips show only for source 2 with push enabled and non-empty text; then old headers are
     * stripped, items merged through mergeBySource and headers re-added as in setHeaderList.
     */
    protected void onDataLoaded(
            Pair<Integer, Pair<String, List<ViewObject>>> dataLoadingPair) { //数据请求的初次加载、下拉刷新
        List<ViewObject> existingList = this.view.getViewObjects();

        if (dataLoadingPair.first == 2 && this.refreshStrategy.isPushEnabled() &&
                !TextUtils.isEmpty(dataLoadingPair.second.first)) {
            this.view.showTips(dataLoadingPair.second.first);
        }

        if (this.lastHeaderList != null && this.lastHeaderList.size() > 0) {
            existingList.removeAll(this.lastHeaderList);
        }

        // lastHeaderList resets to the headers being placed, so the next rebuild strips exactly
        // these.
        List<ViewObject> replacedList = new ArrayList(this.headerList);
        this.lastHeaderList = new ArrayList(this.headerList);
        if (!this.headerProvider.isRefreshing()) {
            replacedList.addAll(this.refreshStrategy
                    .mergeBySource(dataLoadingPair.first, existingList,
                            dataLoadingPair.second.second));
        } else {
            replacedList.addAll(0, this.refreshStrategy
                    .mergeBySource(dataLoadingPair.first, existingList,
                            dataLoadingPair.second.second));
        }
        this.view.replaceViewObjects(replacedList, false);
        updateEmptyState();
    }

    /**
     * loadData's error path: refresh indicator off, load-more state 1, view state 1.
     */
    protected void onError(Throwable throwable) {
        Logger2.logException(throwable);
        this.view.setRefreshing(false);
        this.view.setLoadMoreState(1);
        this.view.setState(1);
    }

    /**
     * Runs on completion of every loadData chain, also after data arrived; it calls
     * restoreScrollPosition only with refresh on and preload off.
     */
    protected void showEmptyState() {
        this.view.setRefreshing(false);
        this.view.setLoadMoreState(2);
        if (this.refreshStrategy != null && !this.refreshStrategy.isPreloadEnabled() &&
                this.refreshStrategy.isRefreshEnabled()) {
            restoreScrollPosition();
        }
    }

    protected void updateEmptyState() {
        // Counts a copy without headers, leaving the view's list intact: [H1] with lastHeaderList
        // [H1] leaves 0 items and gives state 2, otherwise 3.
        List<ViewObject> currentList = new ArrayList(this.view.getViewObjects());
        if (this.lastHeaderList != null) {
            currentList.removeAll(this.lastHeaderList);
        }
        this.view.setState(currentList.size() == 0 ? 2 : 3);
    }

    @Override
    public void loadMore() { //加载更多
        if (!this.loading) {
            this.loading = true;
            this.view.setLoadMoreState(0);
            // map follows observeOn, so toViewObjects runs on the main thread here; errors set
            // load-more state 1 and are printed, and the lock reset sits after takeUntil, so it
            // runs on cancel too.
            this.repository.fetchLatest().subscribeOn(rx.schedulers.Schedulers.io())// io()
                    .timeout(10000, TimeUnit.MILLISECONDS, rx.Observable.error(new TimeoutException()))
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()) //android()
                    .map(PairMapper.create(this)).doOnError(ErrorHandler.create(this)).takeUntil(this.lifecycleSubject)
                    .doOnTerminate(LoadingFlagResetAction.create(this)) // 就是把loading设置为false,结合releaseLoadLock
                    .subscribe(ResultConsumer.create(this), PresenterErrorLogger.getInstance());
        }
    }

    /**
     * No tips here: (source, InfoStreamDataList) becomes (source, viewObjects).
     */
    private Pair toViewObjectPair(Pair dataPair) { //转换成ViewObject
        return new Pair<>(
                dataPair.first, toViewObjects(((InfoStreamDataList) dataPair.second).getData()));
    }

    private void onMoreError(Throwable throwable) {
        this.view.setLoadMoreState(1);
    }

    final void releaseRefreshLock() {
        this.loading = false;
    }

    /**
     * An empty batch only sets load-more state 3; otherwise headers are stripped, replaceBySource
     * combines old and new items, headers are re-added as in setHeaderList and state 2 is set.
     */
    private void onMoreLoaded(Pair dataLoadingPair) {
        if (((List) dataLoadingPair.second).size() > 0) {
            List<ViewObject> mergedViewObjects = this.view.getViewObjects();
            mergedViewObjects.removeAll(this.lastHeaderList);
            this.lastHeaderList = new ArrayList(this.headerList);
            List<ViewObject> finalViewObjects = new ArrayList(this.headerList);
            if (!this.headerProvider.isRefreshing()) {
                finalViewObjects.addAll(this.refreshStrategy.replaceBySource(
                        ((Integer) dataLoadingPair.first).intValue(), mergedViewObjects,
                        (List) dataLoadingPair.second));
            } else {
                finalViewObjects.addAll(0, this.refreshStrategy.replaceBySource(
                        ((Integer) dataLoadingPair.first).intValue(), mergedViewObjects,
                        (List) dataLoadingPair.second));
            }
            this.view.replaceViewObjects(finalViewObjects, true);
            this.view.setLoadMoreState(2);
        } else {
            this.view.setLoadMoreState(3);
        }
    }

    @Override
    public void refreshIfExpired(boolean forceRefresh) {
        //当前时间 减 网络请求的时间 > 60 * 1000 * 15,说明数据请求太长，那么这时我们又没有触发刷新的话，系统自动触发刷新
        long currentTime = System.currentTimeMillis();
        // Forced or older than 15 minutes: reload with true; loadData itself still skips while
        // loading.
        if (forceRefresh || currentTime - this.repository.getTimestamp() > 900000) {
            loadData(true);
        }
    }

    @Override
    public void removeViewObject(ViewObjectFilter filter) {
        if (this.view != null) {
            ViewObject targetObject = this.view.findViewObject(filter);
            if (targetObject != null) {
                this.view.removeViewObjectItem(targetObject);
                if (!(targetObject.getData() == null || this.repository == null)) {
                    this.repository.contains(targetObject.getData());
                }
            }
        }
    }

    @Override
    public void removeViewObjects(ViewObjectFilter filter) { //删除目标ViewObjectFilter
        // Iterates a copy so removals made through the view cannot disturb the loop.
        List<ViewObject> copiedList = new ArrayList(this.view.getViewObjects());
        for (ViewObject viewObject : copiedList) {
            if (filter.matches(viewObject)) {
                this.view.removeViewObjectItem(viewObject);
            }
        }
    }

    private void restoreScrollPosition() {
        int targetPosition = 0;
        // Targets the first item after the headers, e.g. 2 headers give position 2; 0 when the
        // provider is refreshing.
        if (!(this.headerProvider == null || this.headerProvider.isRefreshing())) {
            targetPosition = this.headerProvider.getCount();
        }
        this.view.scrollTo(targetPosition);
    }

    /**
     * Actions go into actionRegistry, the dispatcher toViewObjects passes to the factory for every
     * built item.
     */
    public <T> void registerViewObjectAction(Class<? extends ViewObject> viewObjectClass,
            Class<T> modelClass, rx.functions.Action4<Context, Integer, T, ViewObject<?>> action) {
        this.actionRegistry.registerViewObjectAction(viewObjectClass, modelClass, action);
    }

    public <T> void registerAction(int actionId, Class<T> modelClass,
            rx.functions.Action4<Context, Integer, T, ViewObject<?>> action) {
        this.actionRegistry.registerActionId(actionId, modelClass, action);
    }

    /**
     * Creators are looked up only when toViewObjects converts items, so items converted before
     * registering are unaffected.
     */
    public <T, K> void registerViewObjectCreatorWithKey(Class<T> modelClass,
            rx.functions.Func1<T, K> keyExtractor, K key,
            rx.functions.Func3<T, Context, ActionListenerProvider, ViewObject> creator) {
        this.viewObjectFactory.register(modelClass, keyExtractor, key, creator);
    }

    public <T> void registerViewObjectCreator(Class<T> modelClass,
            rx.functions.Func3<T, Context, ActionListenerProvider, ViewObject> creator) {
        this.viewObjectFactory.register(modelClass, creator);
    }

    // Package-level access to the private callbacks for the Rx callback classes
    static Pair accessToTipsViewObjectPair(InfoStreamPresenterImpl presenter, Pair pair) {
        return presenter.toTipsViewObjectPair(pair);
    }

    static rx.Observable accessAsCompletable(rx.subjects.Subject subject, Pair pair) {
        return asCompletable(subject, pair);
    }

    static void accessCompleteSubject(rx.subjects.Subject subject) {
        completeSubject(subject);
    }

    static Boolean accessIsNonNullPair(Pair pair) {
        return isNonNullPair(pair);
    }

    static void accessOnMoreError(InfoStreamPresenterImpl presenter, Throwable throwable) {
        presenter.onMoreError(throwable);
    }

    static Pair accessToViewObjectPair(InfoStreamPresenterImpl presenter, Pair pair) {
        return presenter.toViewObjectPair(pair);
    }

    static Boolean accessIsNonNullList(List list) {
        return isNonNullList(list);
    }

    static void accessOnMoreLoaded(InfoStreamPresenterImpl presenter, Pair pair) {
        presenter.onMoreLoaded(pair);
    }
}
