package com.bravero.module.info.fragment;

import android.app.Dialog;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;

import com.bravero.common_recyclerview_adapter.view_object.ViewObject;
import com.bravero.module.info.R;
import com.bravero.module.info.newsdetail.NewsDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import common.utils.common_collection_view.CommonCollectionView;
import common.utils.feed.source.NewsChannelDataSource;
import common.utils.model.RefactorNewsItemModel;
import driver.AppDriver;
import stubs.server.InfoApi;

import static com.bravero.module.info.InfoTestSupport.await;
import static com.bravero.module.info.InfoTestSupport.find;
import static com.bravero.module.info.InfoTestSupport.fragment;
import static com.bravero.module.info.InfoTestSupport.gids;
import static com.bravero.module.info.InfoTestSupport.resetChannels;
import static com.bravero.module.info.InfoTestSupport.server;
import static com.bravero.module.info.InfoTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The news tab's channel feed, from the app's start: first page (kept for the next start), load more, pull to refresh, "not interested", a tap opens the article. */
@RunWith(RobolectricTestRunner.class)
public class ChannelFeedTest {
    private static final List<String> FIRST_PAGE = Arrays.asList("n1", "n2", "n3", "n4", "g1", "v1", "v2001", "n5", "n6", "n7", "n8", "n9");

    private final AppDriver driver = new AppDriver();

    @Before
    public void setUp() throws Exception {
        server();
        resetChannels();
    }

    private CommonCollectionView feed() {
        CommonInfoStreamFragment page = fragment((FragmentActivity) driver.current(), CommonInfoStreamFragment.class);
        return page == null || page.getView() == null ? null : find(page.getView(), CommonCollectionView.class);
    }

    private ViewObject item(String gid) {
        for (ViewObject each : feed().getAdapter().getItems()) {
            if (each.getData() instanceof RefactorNewsItemModel && gid.equals(((RefactorNewsItemModel) each.getData()).getGid())) return each;
        }
        return null;
    }

    @Test
    public void theFeedLoadsPagesRefreshesDropsWhatTheReaderIsNotInterestedInAndOpensAnArticle() throws Exception {
        driver.launch();
        // A new reader passes the first-run steps once the splash has fetched the channel catalogue.
        waitUntil(driver, "the channel catalogue", () -> !common.utils.channel.ChannelManager.getChannelsByTag("1").isEmpty());
        for (int step = 0; step < 5 && driver.find("跳过") != null; step++) driver.tap("跳过");
        waitUntil(driver, "the news tab's first channel", () -> feed() != null && gids(feed()).size() >= 12);
        assertEquals(FIRST_PAGE, gids(feed()).subList(0, 12));
        List cached = await(driver, NewsChannelDataSource.create("toutiao").fetch(false)).second.getData();
        assertEquals("n1", ((RefactorNewsItemModel) cached.get(0)).getGid());

        ((CommonCollectionView.OnLoadMoreListener) field(feed(), "onLoadMoreListener")).onLoadMoreAtBottom(12, 11);
        waitUntil(driver, "the second page", () -> gids(feed()).contains("n13"));
        assertEquals(17, gids(feed()).size());

        SwipeRefreshLayout swipe = find(feed(), SwipeRefreshLayout.class);
        ((SwipeRefreshLayout.OnRefreshListener) field(swipe, "mListener")).onRefresh();
        waitUntil(driver, "the refresh", () -> !swipe.isRefreshing());
        assertEquals(FIRST_PAGE, gids(feed()).subList(0, 12));

        int reported = InfoApi.feedbacks().size();
        item("n2").raiseAction(R.id.vo_action_id_delete, feed());
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        popup.findViewById(R.id.dislike_submit).performClick();
        waitUntil(driver, "the feedback", () -> !gids(feed()).contains("n2") && InfoApi.feedbacks().size() > reported);
        Map<String, String> report = InfoApi.feedbacks().get(reported);
        assertEquals("n2", report.get("gid"));
        assertEquals("notlike", report.get("ac"));

        ((SwipeRefreshLayout.OnRefreshListener) field(swipe, "mListener")).onRefresh();
        waitUntil(driver, "the refresh", () -> !swipe.isRefreshing());
        assertFalse(gids(feed()).subList(0, 12).contains("n2"));

        driver.tap("城市绿道全线贯通");
        assertTrue(driver.current() instanceof NewsDetailActivity);
        assertEquals("n1", driver.current().getIntent().getStringExtra("GID"));
    }

    private static Object field(Object owner, String name) throws Exception {
        for (Class<?> type = owner.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(owner);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }
}
