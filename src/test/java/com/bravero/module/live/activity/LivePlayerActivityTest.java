package com.bravero.module.live.activity;


import com.bravero.common.videosdk.R;
import com.bravero.common.videosdk.videoplayer.LiveVideoPlayer;
import com.bravero.module.live.LiveTestSupport;

import driver.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The full-screen player: it asks before using mobile data, then plays, pauses, seeks and changes resolution. */
@RunWith(RobolectricTestRunner.class)
public class LivePlayerActivityTest {

    @Test
    public void playsPausesSeeksAndSwitchesResolution() throws Exception {
        AppDriver driver = LiveTestSupport.startApp();
        LiveTestSupport.openRoute(driver, "live_player", "id", "v2001", "topicId", "1");
        assertTrue(driver.current() instanceof LivePlayerActivity);
        LiveVideoPlayer player = LiveVideoPlayer.getInstance();

        assertTrue(LiveTestSupport.waitUntil(driver, () -> driver.find("确定") != null));
        driver.tap("确定");
        assertTrue(LiveTestSupport.waitUntil(driver, player::isPlaying));
        assertEquals(300000, player.getDuration());

        driver.tap("live_video_player");
        driver.tap("play_pause");
        assertTrue(player.isPausedByUser());
        driver.tap("play_pause");
        driver.tap("确定");
        assertTrue(LiveTestSupport.waitUntil(driver, player::isPlaying));

        player.seekTo(120000);
        driver.waitFor(2000);
        assertTrue(player.getCurrentPosition() >= 120000);

        driver.tap("full_screen");
        driver.tap("resolution");
        assertTrue(driver.tap("高清"));
        assertTrue(LiveTestSupport.waitUntil(driver, () -> player.isPlaying() && "高清".equals(player.getCurrentStream().getStream_vbt())));
        assertTrue(player.getCurrentPosition() >= 120000);
    }
}
