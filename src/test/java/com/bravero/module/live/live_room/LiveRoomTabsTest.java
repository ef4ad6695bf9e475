package com.bravero.module.live.live_room;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bravero.module.info.newsdetail.normalnews.NewsWebView;
import com.bravero.module.live.LiveTestSupport;
import com.bravero.module.live.R;
import com.google.gson.Gson;

import common.utils.LayoutManager.ContentRVLayoutManager;
import common.utils.adapter.news.NewsAdapter;
import common.utils.model.NewsItemModel;
import common.utils.widget.RecyclerViewWrapper;

import driver.AppDriver;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static com.bravero.module.info.InfoTestSupport.pending;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The live room's tabs other than chat (room 1001's modules): the host feed, the program list, the list tabs and the
 * text page. A phone-sized screen leaves the tabs room to show their rows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class LiveRoomTabsTest {

    /** The host feed shows the pinned post first, then the host's other posts; the server takes a like of a post, which then counts. */
    @Test
    public void hostFeedShowsPinnedPostsAndLikesOne() throws Exception {
        AppDriver driver = openRoom();
        driver.tap("主持人");
        assertTrue(LiveTestSupport.waitUntil(driver, () -> driver.find("天气：晴，空气质量良") != null));
        View pinned = row(driver.find("欢迎来到早间新闻直播"));
        RecyclerView feed = (RecyclerView) pinned.getParent();
        assertEquals(0, feed.getChildAdapterPosition(pinned));
        assertEquals(View.VISIBLE, pinned.findViewById(R.id.stick).getVisibility());

        assertEquals("0", likes(driver, "天气：晴，空气质量良").getText().toString());
        likes(driver, "天气：晴，空气质量良").performClick();
        assertTrue(LiveTestSupport.waitUntil(driver, () -> "1".equals(likes(driver, "天气：晴，空气质量良").getText().toString())));
        assertEquals("点赞成功！", ShadowToast.getTextOfLatestToast());
    }

    private static TextView likes(AppDriver driver, String post) {
        return (TextView) row(driver.find(post)).findViewById(R.id.zan_count);
    }

    /** The program list books a coming program's live, and a second tap cancels the booking. */
    @Test
    public void programTabBooksAndUnbooks() throws Exception {
        AppDriver driver = openRoom();
        driver.tap("节目单");
        assertTrue(LiveTestSupport.waitUntil(driver, () -> driver.find("晚间访谈") != null));
        for (int round = 0; round < 2; round++) {
            boolean booked = LiveTestSupport.isBooked("1002");
            assertEquals(booked ? "已预约" : "预约", programStatus(driver));
            row(driver.find("晚间访谈")).performClick();
            assertTrue(LiveTestSupport.waitUntil(driver, () -> LiveTestSupport.isBooked("1002") != booked));
            assertTrue(LiveTestSupport.waitUntil(driver, () -> (booked ? "预约" : "已预约").equals(programStatus(driver))));
        }
    }

    private static String programStatus(AppDriver driver) {
        return String.valueOf(((TextView) row(driver.find("晚间访谈")).findViewById(R.id.tv_status)).getText());
    }

    /** The "on live" tab lists the other lives; tapping one opens its room. */
    @Test
    public void listTabOpensALive() throws Exception {
        AppDriver driver = openRoom();
        LiveRoomActivity room = (LiveRoomActivity) driver.current();
        driver.tap("正在直播");
        assertTrue(LiveTestSupport.waitUntil(driver, () -> driver.find("交通路况实时播报") != null));
        driver.tap("交通路况实时播报");
        assertNotSame(room, driver.current());
        assertEquals("1004", driver.current().getIntent().getStringExtra("live_id"));
        assertTrue(LiveTestSupport.waitUntil(driver, () -> "交通路况实时播报".equals(String.valueOf(((TextView) driver.find("video_title")).getText()))));
    }

    /** A live booked (or unbooked) from a list tab reloads the list from its first page; the page to load next is the second. */
    @Test
    public void bookingFromAListTabReloadsItsFirstPage() throws Exception {
        AppDriver driver = openRoom();
        LiveListFragment list = new LiveListFragment();
        Bundle args = new Bundle();
        args.putString("live_id", "1001");
        args.putString("live_type", "hotchannel");
        list.setArguments(args);
        ((FragmentActivity) driver.current()).getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
        ArrayList<View> found = new ArrayList<>();
        assertTrue(LiveTestSupport.waitUntil(driver, () -> {
            list.getView().findViewsWithText(found, "晚间访谈预告", View.FIND_VIEWS_WITH_TEXT);
            return !found.isEmpty();
        }));
        ShadowToast.reset();
        row(found.get(0)).performClick();
        assertTrue(LiveTestSupport.waitUntil(driver, () -> String.valueOf(ShadowToast.getTextOfLatestToast()).matches("预约成功|已取消预约") && list.newsAdapter.getItems().size() > 0));
        assertEquals(2, list.page);
    }

    /** A list tab's grid asks for the next page each time its end is reached after a page came in. */
    @Test
    public void listTabGridAsksForMoreAtEachEnd() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RecyclerViewWrapper wrapper = new RecyclerViewWrapper(activity);
        NewsAdapter adapter = new NewsAdapter(activity, 0, (v, position) -> { });
        adapter.setShowSearchView(false);
        adapter.setLiveView(true);
        wrapper.setLayoutManager(new ContentRVLayoutManager(activity, 1, adapter));
        wrapper.setAdapter(adapter);
        wrapper.addScrollListener();
        List<Integer> asked = new ArrayList<>();
        wrapper.setOnLoadMoreListener((count, last) -> asked.add(count));
        activity.setContentView(wrapper);
        for (int page = 0; page < 2; page++) {
            List<NewsItemModel> rows = new ArrayList<>();
            for (int i = 0; i < 10; i++) {
                rows.add(new Gson().fromJson("{\"nid\":\"n" + page + i + "\",\"title\":\"直播" + page + i + "\",\"news_type\":\"6\",\"news_data\":\"{\\\"is_live\\\":\\\"1\\\",\\\"is_book\\\":\\\"0\\\"}\"}", NewsItemModel.class));
            }
            adapter.addItems(page * 10, rows);
            RecyclerView list = wrapper.recyclerView;
            list.scrollToPosition(adapter.getItemCount() - 1);
            shadowOf(activity.getMainLooper()).idle();
            // A scroll that comes to rest at the end: the list goes idle there.
            list.smoothScrollBy(0, 1);
            list.stopScroll();
        }
        assertEquals(2, asked.size());
    }

    /** The text tab renders the room's text live (its host posts) in the news page. */
    @Test
    public void textTabRendersTheTextLive() throws Exception {
        AppDriver driver = openRoom();
        driver.tap("图文");
        NewsWebView page = (NewsWebView) driver.find("newsWebView");
        assertTrue(LiveTestSupport.waitUntil(driver, () -> String.valueOf(pending(page)).contains("今天的第一条新闻：地铁新线开通")));
        assertTrue(String.valueOf(pending(page)).startsWith("javascript:init({"));
    }

    /** Signed in, opens live room 1001 from the app's start and waits for its tabs. */
    private static AppDriver openRoom() throws Exception {
        AppDriver driver = LiveTestSupport.startApp();
        LiveTestSupport.signIn("10001");
        LiveTestSupport.openRoute(driver, "live_room", "live_id", "1001");
        assertTrue(driver.current() instanceof LiveRoomActivity);
        assertTrue(LiveTestSupport.waitUntil(driver, () -> driver.find("图文") != null));
        return driver;
    }

    /** The list row (a RecyclerView's child) that holds a view. */
    private static View row(View view) {
        while (!(view.getParent() instanceof RecyclerView)) view = (View) view.getParent();
        return view;
    }
}
