package com.bravero.module.live.live_room;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bravero.common.imsdk.chat.ChatRoomManager;
import com.bravero.common.videosdk.videoplayer.LiveVideoPlayer;
import com.bravero.common.videosdk.videoplayer.VideoPlayerView;
import com.bravero.module.live.ChatTestClient;
import com.bravero.module.live.LiveTestSupport;
import com.bravero.module.live.R;

import driver.AppDriver;
import stubs.server.LiveApi;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** A viewer opens a live room: its info and tabs show, and its stream plays after the mobile-data prompt. */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomActivityTest {

    @Test
    public void liveRoomShowsAndPlays() throws Exception {
        AppDriver driver = LiveTestSupport.startApp();
        LiveTestSupport.openRoute(driver, "live_room", "live_id", "1001");

        assertTrue(driver.current() instanceof LiveRoomActivity);
        assertTrue(LiveTestSupport.waitUntil(driver, () -> driver.find("城市早间新闻直播") != null));
        assertNotNull(driver.find("主持人"));
        assertTrue(LiveTestSupport.waitUntil(driver, () -> driver.find("确定") != null));
        driver.tap("确定");
        assertTrue(LiveTestSupport.waitUntil(driver, () -> LiveVideoPlayer.getInstance().isPlaying()));
    }

    /** A coming live shows its countdown; booking it puts it among the user's reserved lives, booking again cancels. */
    @Test
    public void booksAComingLive() throws Exception {
        AppDriver driver = LiveTestSupport.startApp();
        LiveTestSupport.signIn("10001");
        LiveTestSupport.openRoute(driver, "live_room", "live_id", "1002");
        assertTrue(LiveTestSupport.waitUntil(driver, () -> driver.find("tv_count_down") != null));
        boolean booked = isBooked();
        assertEquals(booked ? "已预约" : "预约直播", String.valueOf(((android.widget.TextView) driver.find("btn_action")).getText()));

        driver.tap("btn_action");
        assertTrue(LiveTestSupport.waitUntil(driver, () -> isBooked() != booked));
        assertTrue(LiveTestSupport.waitUntil(driver, () -> driver.find(booked ? "预约直播" : "已预约") != null));
    }

    private static boolean isBooked() {
        return LiveApi.channelFeed("book_zb", "10001", 1).toString().contains("\"1002\"");
    }

    // ---- the room's player in full screen

    /** With bullet comments switched on in the tools, another viewer's comment flies across the picture. */
    @Test
    public void fullScreenShowsBulletComments() throws Exception {
        AppDriver driver = playFullScreen();
        driver.tap("more_tools");
        assertTrue(driver.tap("tv_danmu"));
        // Under Robolectric each posted frame moves the clock on, so a bullet's flight ends within one idle:
        // the test notes each bullet the layer is given.
        List<String> bullets = new CopyOnWriteArrayList<>();
        ((ViewGroup) driver.find("contentLayout")).setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                bullets.add(String.valueOf(((TextView) ((ViewGroup) child).getChildAt(0)).getText()));
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });

        ChatTestClient other = new ChatTestClient();
        other.request("login", "{\"room_id\":\"1001\",\"mid\":\"other\"}");
        other.request("sendMsg", "{\"room_id\":\"1001\",\"type\":1,\"content\":\"弹幕来了\",\"mid\":\"other\",\"ext\":\"\"}");
        assertTrue(LiveTestSupport.waitUntil(driver, () -> bullets.contains("弹幕来了")));
    }

    /** Entering full screen asks the chat server who is in the room: a viewer who came earlier is listed. */
    @Test
    public void fullScreenListsViewers() throws Exception {
        AppDriver driver = LiveTestSupport.startApp();
        ChatTestClient other = new ChatTestClient();
        other.request("login", "{\"room_id\":\"1001\",\"mid\":\"other\"}");
        assertTrue(LiveTestSupport.waitUntil(driver, () -> other.received.stream().anyMatch(line -> line.startsWith("reply"))));

        playFullScreen(driver);
        RecyclerView viewers = (RecyclerView) driver.find("follwuserlist");
        assertTrue(LiveTestSupport.waitUntil(driver, () -> viewers.getAdapter().getItemCount() >= 2));
    }

    /** The anchor's name opens the anchor card; following (or unfollowing) there changes the fans it shows. */
    @Test
    public void fullScreenAnchorCardFollows() throws Exception {
        AppDriver driver = playFullScreen();
        VideoPlayerView.getBindingView().findViewById(R.id.user_name).performClick();
        driver.settle();
        assertEquals("新闻主播", text(driver, "user_describe"));

        String button = text(driver, "subscribe_btn");
        String fans = text(driver, "subcribe_num");
        driver.tap("subscribe_btn");
        assertTrue(LiveTestSupport.waitUntil(driver, () -> !button.equals(text(driver, "subscribe_btn"))));
        assertTrue(LiveTestSupport.waitUntil(driver, () -> !fans.equals(text(driver, "subcribe_num"))));
    }

    private static String text(AppDriver driver, String key) {
        return String.valueOf(((TextView) driver.find(key)).getText());
    }

    private static AppDriver playFullScreen() throws Exception {
        return playFullScreen(LiveTestSupport.startApp());
    }

    /** Signed in, opens live room 1001, lets it play once its chat is joined, and turns its player full screen. */
    private static AppDriver playFullScreen(AppDriver driver) {
        LiveTestSupport.signIn("10001");
        LiveTestSupport.openRoute(driver, "live_room", "live_id", "1001");
        assertTrue(LiveTestSupport.waitUntil(driver, () -> driver.find("确定") != null));
        driver.tap("确定");
        assertTrue(LiveTestSupport.waitUntil(driver, () -> LiveVideoPlayer.getInstance().isPlaying()
                && ChatRoomManager.getRoom("1001") != null && ChatRoomManager.getRoom("1001").getMember() != null));
        if (driver.find("full_screen") == null) driver.tap("video_player"); // a tap shows the player's controls
        driver.tap("full_screen");
        assertTrue(VideoPlayerView.isFullScreen());
        return driver;
    }
}
