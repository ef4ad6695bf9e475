package com.bravero.info_stream_architecture;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.support.v4.util.Pair;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bravero.common_recyclerview_adapter.dispatch.ActionListenerProvider;
import com.bravero.common_recyclerview_adapter.view_object.ViewObject;
import com.bravero.info_stream_architecture.DataSource.CompositeDataSource;
import com.bravero.info_stream_architecture.DataSource.DataPersist;
import com.bravero.info_stream_architecture.DataSource.InfoStreamDataList;
import com.bravero.info_stream_architecture.DataSource.InfoStreamSource;
import com.bravero.info_stream_architecture.strategy.RefreshStrategy;
import com.google.gson.Gson;

import common.utils.AppStartSupport;
import common.utils.common_collection_view.CommonCollectionView;
import common.utils.common_collection_view.LoadMoreFooterView;
import common.utils.feed.support.BaseChannelFragment;
import common.utils.list_components.components.LastRefreshTag.view_object.LastRefreshTagViewObject;
import common.utils.model.RefactorNewsItemModel;
import common.utils.stream.InfoStreamView;
import common.utils.stream.strategy.DefaultRefreshStrategy;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rules a feed rests on: how a refresh merges with what is shown, and how load-more pages on.
 */
@RunWith(RobolectricTestRunner.class)
public class InfoStreamPresenterImplTest {
    @After
    public void awaitAppStart() throws InterruptedException {
        AppStartSupport.awaitBackgroundStart();
    }

    private Activity activity;
    private CommonCollectionView collectionView;

    /** A row that shows its model's text. */
    static class Row extends ViewObject<RecyclerView.ViewHolder> {
        Row(Context context, Object data, ActionListenerProvider provider) {
            super(context, data, provider);
        }

        @Override
        public int getLayoutId() {
            return android.R.layout.simple_list_item_1;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder) {
            ((TextView) holder.itemView).setText(String.valueOf(getData()));
        }
    }

    /** Pages of items in memory: fetch gives the first, fetchLatest the next ones; failures are queued. */
    static class PagedSource implements InfoStreamSource, DataPersist {
        final int tag;
        final List<List<?>> pages;
        final List<Boolean> failures = new ArrayList<>();
        List<Object> persisted;
        int next;

        PagedSource(int tag, List<?>... pages) {
            this.tag = tag;
            this.pages = new ArrayList<>(Arrays.asList(pages));
        }

        private rx.Observable<Pair<Integer, InfoStreamDataList>> page(int index) {
            if (!failures.isEmpty() && failures.remove(0)) {
                return rx.Observable.error(new RuntimeException("network down"));
            }
            List<?> items = index < pages.size() ? pages.get(index) : new ArrayList<>();
            if (index == next) {
                next++;
            }
            return rx.Observable.just(new Pair<Integer, InfoStreamDataList>(tag, new InfoStreamDataList<>(items)));
        }

        @Override
        public rx.Observable<Pair<Integer, InfoStreamDataList>> fetch(boolean force) {
            next = 0;
            return page(0);
        }

        @Override
        public rx.Observable<Pair<Integer, InfoStreamDataList>> fetchLatest() {
            return page(next);
        }

        @Override
        public boolean contains(Object object) {
            return false;
        }

        @Override
        public long getTimestamp() {
            return 0;
        }

        @Override
        public void persist(List<Object> data, boolean loadMore) {
            persisted = data;
        }
    }

    @Before
    public void setUp() {
        RxJavaHooks.setOnIOScheduler(scheduler -> Schedulers.immediate());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        collectionView = new CommonCollectionView(activity);
    }

    @After
    public void tearDown() {
        RxJavaHooks.reset();
    }

    private void settle() {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    private InfoStreamPresenterImpl presenter(InfoStreamSource source, RefreshStrategy strategy) {
        InfoStreamPresenterImpl presenter = new InfoStreamPresenterImpl(new InfoStreamView(collectionView), source, null, strategy);
        presenter.registerViewObjectCreator(RefactorNewsItemModel.class, (model, context, provider) -> new Row(context, model, provider));
        presenter.registerViewObjectCreator(String.class, (model, context, provider) -> new Row(context, model, provider));
        return presenter;
    }

    private List<Object> shown() {
        List<Object> data = new ArrayList<>();
        for (ViewObject row : collectionView.getAdapter().getItems()) {
            data.add(row instanceof LastRefreshTagViewObject ? "|"
                    : row.getData() instanceof RefactorNewsItemModel ? ((RefactorNewsItemModel) row.getData()).getGid() : row.getData());
        }
        return data;
    }

    private static RefactorNewsItemModel news(String gid) {
        return new Gson().fromJson("{\"gid\":\"" + gid + "\",\"module\":2,\"data\":{}}", RefactorNewsItemModel.class);
    }

    /** The state view over the list (loading, error or empty) that shows the text. */
    private View stateView(String text) {
        for (int i = 0; i < collectionView.getChildCount(); i++) {
            View child = collectionView.getChildAt(i);
            if (child instanceof TextView && text.contentEquals(((TextView) child).getText()) && child.getVisibility() == View.VISIBLE) {
                return child;
            }
        }
        return null;
    }

    @Test
    public void aFreshRefreshGoesOverTheCachedNewsBelowTheLastRefreshMark() {
        PagedSource local = new PagedSource(1, Arrays.asList(news("a"), news("b")));
        PagedSource remote = new PagedSource(2, Arrays.asList(news("c"), news("a")));
        BaseChannelFragment fragment = new BaseChannelFragment() {
            @Override
            public InfoStreamContract.InfoStreamPresenter createPresenter(InfoStreamContract.InfoStreamView view, String cid, String pid, String strategy) {
                return null;
            }
        };
        InfoStreamView view = new InfoStreamView(collectionView);
        InfoStreamPresenterImpl presenter = presenter(CompositeDataSource.create(local, remote, local), null);
        presenter.refreshStrategy = fragment.createRefreshStrategy(null, presenter, view);

        // Data older than 15 minutes is refreshed on start: the cache shows first, then the fresh page.
        presenter.start();
        settle();

        assertEquals(Arrays.asList("c", "a", "|", "b"), shown());
        assertEquals(2, local.persisted.size());
    }

    @Test
    public void loadMorePagesOnUntilAnEmptyPage() {
        activity.setContentView(collectionView);
        PagedSource source = new PagedSource(2, Arrays.asList("1", "2"), Arrays.asList("3", "4"));
        presenter(source, new DefaultRefreshStrategy()).start();
        settle();

        // The footer comes into sight after each page, which asks for the next one.
        assertEquals(Arrays.asList("1", "2", "3", "4"), shown());
        assertEquals(LoadMoreFooterView.FooterStatus.full, collectionView.getFooterView().getStatus());
    }

    @Test
    public void aStoppedFeedLoadsAgainWhenStartedAgain() {
        PagedSource source = new PagedSource(2, Arrays.asList("1", "2"));
        InfoStreamPresenterImpl presenter = presenter(source, new DefaultRefreshStrategy());
        presenter.start();
        presenter.stop();
        settle();
        source.pages.set(0, Arrays.asList("3"));
        presenter.start();
        settle();

        assertTrue(shown().contains("3"));
    }

    @Test
    public void failedLoadsOfferARetry() {
        activity.setContentView(collectionView);
        PagedSource source = new PagedSource(2, Arrays.asList("1", "2"), Arrays.asList("3", "4"));
        source.failures.addAll(Arrays.asList(true, false, true));
        presenter(source, new DefaultRefreshStrategy()).start();
        settle();

        View errorView = stateView("加载失败，点击重试");
        assertTrue(errorView != null && shown().isEmpty());
        errorView.performClick();
        settle();

        assertEquals(Arrays.asList("1", "2"), shown());
        assertEquals(LoadMoreFooterView.FooterStatus.error, collectionView.getFooterView().getStatus());
        collectionView.getFooterView().performClick();
        settle();

        assertEquals(Arrays.asList("1", "2", "3", "4"), shown());
        assertEquals(LoadMoreFooterView.FooterStatus.full, collectionView.getFooterView().getStatus());
    }
}
