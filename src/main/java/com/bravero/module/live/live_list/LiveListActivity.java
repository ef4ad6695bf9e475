/*
 * Shows one column's live items as a paged list with pull-to-refresh. initContentView reads the
 * column id, title and channel id from the launching intent, wires the toolbar and list callbacks,
 * registers the row builder for NewsItemModel and starts the first load. Each load fetches the
 * current page on an io thread, turns every item into a non-null view object and gathers them into
 * one list. That list reaches onDataLoaded on the main thread, which replaces or appends the items
 * and advances page. Errors go to onLoadError, which leaves page unchanged so a retry asks for the
 * same page.
 */
package com.bravero.module.live.live_list;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.bravero.common.videosdk.api.LiveApi;
import com.bravero.common_recyclerview_adapter.dispatch.ActionDispatcher;
import com.bravero.common_recyclerview_adapter.builder.ViewObjectBuilder;
import com.bravero.common_recyclerview_adapter.view_object.ViewObject;
import com.bravero.module.live.LiveRes;

import common.utils.common_collection_view.CommonCollectionView;
import common.utils.common_collection_view.LoadMoreFooterView;
import common.utils.eventbus.QEventBus;
import common.utils.model.NewsItemModel;
import common.utils.net.ApiClientFactory;
import common.utils.widget.slidingactivity.BaseSlidingActivity;

import java.util.List;

public class LiveListActivity extends BaseSlidingActivity {

    CommonCollectionView collectionView;
    TextView titleView;
    Toolbar toolbar;
    private ViewObjectBuilder adapter;

    String title = "";
    String columnId;
    /**
     * Next page to request, starting at 1; onDataLoaded increments it and refresh resets it, and a
     * value of 1 means replace rather than append.
     */
    int page = 1;
    String channelCid;

    @Override
    protected void initContentView() {
        setContentView(LiveRes.layout.layout_live_list);

        collectionView = (CommonCollectionView) findViewById(LiveRes.id.recyclerView);
        titleView = (TextView) findViewById(LiveRes.id.toolbar_title);
        toolbar = (Toolbar) findViewById(LiveRes.id.live_list_toolbar);

        // Registered here and unregistered in onDestroy, so the two calls must stay paired.
        QEventBus.getEventBus().register(this);

        Intent intent = getIntent();
        columnId = intent.getStringExtra("columnId");
        title = intent.getStringExtra("title");
        channelCid = intent.getStringExtra("channel_cid");

        // Runs after the extras are read because it copies title into the toolbar.
        setupToolbar();
        setupCollectionView();

        collectionView.setLoadingState(0);
        // The builder must be created and registered before loadLiveList, because every loaded
        // item goes through createViewObject, which uses it.
        adapter = new ViewObjectBuilder();
        adapter.register(NewsItemModel.class, NormalLiveItemFunction.getInstance());

        loadLiveList();
    }


    private void setupToolbar() {
        toolbar.setNavigationIcon(LiveRes.drawable.ic_actionbar_back);
        toolbar.setNavigationOnClickListener(BackClickListener.of(this));
        titleView.setText(title);
    }

    void onBackClicked(View v) {
        finish();
    }

    private void setupCollectionView() {
        collectionView.setDefaultOnRefreshListener(PullRefreshListener.of(this));
        collectionView.enableBottomLoadMore();
        collectionView.getFooterView().setFullText("暂无更多消息");
        // Reaching the bottom sets the footer to loading and fetches the page held in page, which
        // is one past the last loaded page.
        collectionView.setOnLoadMoreListener(new CommonCollectionView.OnLoadMoreListener() {
            @Override
            public void onLoadMoreAtBottom(int range, int lastVisibleItemPosition) {
                collectionView.getFooterView().setStatus(LoadMoreFooterView.FooterStatus.loading);
                loadLiveList();
            }

            @Override
            public void onLoadMoreAtTop(int state) {
            }
        });

        collectionView.setErrorViewClickListener(ErrorRetryListener.of(this));
        collectionView.getFooterView().setFooterListener(new LoadMoreFooterView.FooterListener() {
            @Override
            public boolean onLoadMoreClick() {
                return false;
            }

            @Override
            public boolean onReloadClick() {
                return false;
            }

            @Override
            public boolean onRetryClick() {
                loadLiveList();
                return true;
            }
        });
    }

    /**
     * Page 1 makes onDataLoaded replace the whole list instead of appending to it.
     */
    final void refresh() {
        page = 1;
        loadLiveList();
    }

    void onErrorRetry(View v) {
        if (collectionView != null) {
            collectionView.setLoadingState(0);
            loadLiveList();
        }
    }

    /**
     * One request per call: the response's data is cast to a List and split into items, each item
     * becomes a view object, nulls are dropped, and toList emits one list even when it is empty.
     * Results are observed on the main thread; onDataLoaded gets the list, onLoadError any
     * failure, and onRefreshComplete runs only after a successful completion.
     */
    private void loadLiveList() {
        ApiClientFactory
                .getApi(LiveApi.class)
                .getColumnList(columnId, page, channelCid)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .compose(bindToLifecycle())
                .map(ResultDataExtractor.getInstance())
                .flatMap(ListFlattener.getInstance())
                .map(NewsItemToViewObject.of(this))
                .filter(ViewObjectNullCheck.getInstance())
                .toList()
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(DataLoadedConsumer.of(this), LoadErrorConsumer.of(this), RefreshCompleteAction.of(this));
    }

    /**
     * Builds through the registered NewsItemModel function, whose arguments are the model, a
     * Context and an ActionListenerProvider, matching what is passed here.
     */
    ViewObject createViewObject(NewsItemModel news) {
        return adapter.build(news, this, ActionDispatcher.getInstance());
    }

    void onDataLoaded(List<ViewObject> list) {
        // A batch of exactly 10 leaves the footer idle so scrolling can load more, and any other
        // size marks it full; for example, 10 items on page 1 then 4 on page 2 leaves it full
        // after the second load.
        collectionView.getFooterView().setStatus(list.size() == 10 ? LoadMoreFooterView.FooterStatus.idle : LoadMoreFooterView.FooterStatus.full);
        if (page == 1) {
            collectionView.getAdapter().setItems(list, false);
            collectionView.getAdapter().notifyDataSetChanged();
        } else {
            collectionView.getAdapter().addItems(list);
        }
        // Advanced only after the items are in place, so the next bottom load asks for the
        // following page.
        page++;
        int itemCount = collectionView.getAdapter().getItems().size();
        // Checks the adapter's total, not this batch: state 3 when the list is still empty after
        // the load, otherwise state 1.
        if (itemCount == 0) {
            collectionView.setLoadingState(3);
        } else {
            collectionView.setLoadingState(1);
        }
    }

    /**
     * On success this runs after onDataLoaded; on error it doesn't run, which is why onLoadError
     * stops refreshing itself.
     */
    final void onRefreshComplete() {
        collectionView.setRefreshing(false);
    }

    void onLoadError(Throwable throwable) {
        throwable.printStackTrace();
        collectionView.setRefreshing(false);
        // With nothing shown, the whole view switches to state 2; otherwise the loaded rows stay
        // and only the footer shows the error.
        if (collectionView.getAdapter().getItems().size() == 0) {
            collectionView.setLoadingState(2);
        } else {
            collectionView.getFooterView().setStatus(LoadMoreFooterView.FooterStatus.error);
        }
    }

    /**
     * Used by the load stream's filter to drop null view objects before they are gathered.
     */
    static Boolean isNotNull(ViewObject vo) {
        return vo != null;
    }

    @Override
    public void onDestroy() {
        QEventBus.getEventBus().unregister(this);
        super.onDestroy();
    }
}
