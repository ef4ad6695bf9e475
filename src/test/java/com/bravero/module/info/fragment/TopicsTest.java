package com.bravero.module.info.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.bravero.common_recyclerview_adapter.view_object.ViewObject;
import com.bravero.module.info.R;
import com.bravero.module.info.activity.TopicActivity;
import com.bravero.module.info.activity.TopicNewsListActivity;
import com.bravero.module.info.newsdetail.normalnews.NewsWebView;
import com.bravero.router.Router;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import common.utils.channel.ChannelManager;
import common.utils.common_collection_view.CommonCollectionView;
import common.utils.model.NewsItemModel;
import common.utils.model.news.TopicItemModel;
import common.utils.widget.GlideControl.GlideParallaxView;
import driver.AppDriver;
import stubs.server.StandInServer;

import static com.bravero.module.info.InfoTestSupport.find;
import static com.bravero.module.info.InfoTestSupport.pending;
import static com.bravero.module.info.InfoTestSupport.gids;
import static com.bravero.module.info.InfoTestSupport.openRoute;
import static com.bravero.module.info.InfoTestSupport.server;
import static com.bravero.module.info.InfoTestSupport.subscriptionsStored;
import static com.bravero.module.info.InfoTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An article fragment by its address, an event's modules, a topic page with subscribe, an event module's news list. */
@RunWith(RobolectricTestRunner.class)
public class TopicsTest {
    private final AppDriver driver = new AppDriver();

    @Before
    public void setUp() throws Exception {
        server();
    }

    /** Shows a routed fragment of the info module on a plain screen, as a host screen of the app does. */
    private Fragment host(String name, Bundle arguments) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment fragment = Router.getFragment(activity, "info", name, arguments);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        driver.settle();
        return fragment;
    }

    @Test
    public void articleFragmentRendersTheContentsOfItsAddress() {
        Bundle arguments = new Bundle();
        arguments.putString("url", StandInServer.url() + "/news/contents/n2");
        Fragment fragment = host("news_detail_fragment", arguments);
        NewsWebView webView = find(fragment.getView(), NewsWebView.class);
        waitUntil(driver, "the contents", () -> String.valueOf(pending(webView)).startsWith("javascript:init({")
                && String.valueOf(pending(webView)).contains("家长可通过学校公众号"));
        assertEquals("file:///android_asset/html/news-detail.html", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void eventFeedShowsTheEventsModules() {
        Bundle arguments = new Bundle();
        arguments.putString("cid", "t_e1");
        Fragment fragment = host("event_info_list", arguments);
        CommonCollectionView list = find(fragment.getView(), CommonCollectionView.class);
        List<String> names = new ArrayList<>();
        waitUntil(driver, "the modules", () -> {
            names.clear();
            for (ViewObject item : list.getAdapter().getItems()) {
                if (item.getData() instanceof TopicItemModel) names.add(((TopicItemModel) item.getData()).getName());
            }
            return names.size() == 2;
        });
        assertEquals("最新进展", names.get(0));
    }

    @Test
    public void topicPageShowsTheChannelAndSubscribes() {
        Bundle bundle = new Bundle();
        bundle.putString("cid", "tech");
        bundle.putString("cname", "科技");
        bundle.putString("pid", "1");
        bundle.putString("strategy", "0");
        common.utils.model.Channel picked = new common.utils.model.Channel();
        picked.setCid("news");
        picked.setPid("1");
        ChannelManager.saveSubscribed(java.util.Collections.singletonList(picked));
        openRoute(driver, "info", "topic_activity", bundle);
        TopicActivity activity = (TopicActivity) driver.current();
        CommonInfoStreamFragment page = (CommonInfoStreamFragment) activity.getSupportFragmentManager().findFragmentById(R.id.lv_fragment_container);
        waitUntil(driver, "the topic's news", () -> gids(find(page.getView(), CommonCollectionView.class)).contains("t1"));
        assertFalse(ChannelManager.isSubscribed("tech"));
        TextView menu = (TextView) activity.findViewById(R.id.menu_text);
        assertEquals(activity.getString(R.string.channel_unsubscribe), menu.getText().toString());
        driver.tap("menu");
        assertEquals(activity.getString(R.string.channel_subscribed), menu.getText().toString());
        waitUntil(driver, "the subscription stored", () -> ChannelManager.isSubscribed("tech") && subscriptionsStored());
        driver.tap("menu");
        waitUntil(driver, "the unsubscription stored", () -> !ChannelManager.isSubscribed("tech") && subscriptionsStored());
    }

    @Test
    public void eventNewsListPagesByWeight() {
        CommonCollectionView list = openEventNews("m1");
        waitUntil(driver, "the first page", () -> news(list).size() >= 10);
        try {
            java.lang.reflect.Field field = CommonCollectionView.class.getDeclaredField("onLoadMoreListener");
            field.setAccessible(true);
            ((CommonCollectionView.OnLoadMoreListener) field.get(list)).onLoadMoreAtBottom(11, 10);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        waitUntil(driver, "the second page", () -> news(list).size() == 12);
        assertEquals(java.util.Arrays.asList("n1", "n2", "n3", "n4", "n5", "n6", "n7", "n8", "n9", "n10", "n11", "n12"), news(list));
    }

    @Test
    public void anEmptyEventNewsListShowsItsEmptyTextUnderTheAlbumPicture() {
        CommonCollectionView list = openEventNews("m3");
        waitUntil(driver, "the empty text and the album picture", () -> driver.find("暂无内容") != null && find(list, GlideParallaxView.class) != null);
        assertTrue(find(list, GlideParallaxView.class).isShown());
    }

    /** A module's news list under its album picture. */
    private CommonCollectionView openEventNews(String moduleId) {
        Bundle bundle = new Bundle();
        bundle.putString("moduleId", moduleId);
        bundle.putString("album_pic", StandInServer.url() + "/img/640x240/3F51B5.png");
        openRoute(driver, "info", "topic_news_list", bundle);
        return (CommonCollectionView) ((TopicNewsListActivity) driver.current()).findViewById(R.id.view_wrapper);
    }

    private static List<String> news(CommonCollectionView list) {
        List<String> nids = new ArrayList<>();
        for (ViewObject item : list.getAdapter().getItems()) {
            if (item.getData() instanceof NewsItemModel) nids.add(((NewsItemModel) item.getData()).getNid());
        }
        return nids;
    }
}
