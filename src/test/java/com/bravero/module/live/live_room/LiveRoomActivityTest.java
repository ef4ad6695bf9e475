package com.bravero.module.live.live_room;

import com.bravero.common.videosdk.videoplayer.LiveVideoPlayer;
import com.bravero.module.live.LiveTestSupport;

import driver.AppDriver;
import stubs.server.LiveApi;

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
}
