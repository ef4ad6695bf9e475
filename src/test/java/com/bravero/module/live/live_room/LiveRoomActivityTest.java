package com.bravero.module.live.live_room;

import com.bravero.common.videosdk.videoplayer.LiveVideoPlayer;
import com.bravero.module.live.LiveTestSupport;

import driver.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
}
