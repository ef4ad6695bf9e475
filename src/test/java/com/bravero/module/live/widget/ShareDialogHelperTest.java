package com.bravero.module.live.widget;

import com.bravero.common.imsdk.chat.ChatRoomManager;
import com.bravero.common.videosdk.videoplayer.LiveVideoPlayer;
import com.bravero.common.videosdk.videoplayer.VideoPlayerView;
import com.bravero.module.live.LiveTestSupport;

import driver.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.BaseUiApi;
import stubs.server.StandInServer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** A viewer shares a live from the room's full-screen tools: the sheet shows its targets, a share is reported. */
@RunWith(RobolectricTestRunner.class)
public class ShareDialogHelperTest {

    @Test
    public void sharesALiveAndReportsIt() throws Exception {
        AppDriver driver = LiveTestSupport.startApp();
        LiveTestSupport.signIn("10001");
        LiveTestSupport.openRoute(driver, "live_room", "live_id", "1001");
        assertTrue(LiveTestSupport.waitUntil(driver, () -> driver.find("确定") != null));
        driver.tap("确定");
        assertTrue(LiveTestSupport.waitUntil(driver, () -> LiveVideoPlayer.getInstance().isPlaying()
                && ChatRoomManager.getRoom("1001") != null && ChatRoomManager.getRoom("1001").getMember() != null));
        if (driver.find("full_screen") == null) driver.tap("video_player"); // a tap shows the player's controls
        driver.tap("full_screen");
        assertTrue(VideoPlayerView.isFullScreen());

        assertTrue(driver.tap("share"));
        for (String target : new String[]{"tv_share_weibo", "tv_share_weixin", "tv_share_circle", "tv_share_qq", "tv_share_qzone"}) {
            assertNotNull(target, driver.find(target));
        }
        String url = StandInServer.url() + "/page/live/1001";
        int before = BaseUiApi.shares(url);
        driver.tap("tv_share_weixin");
        assertTrue(LiveTestSupport.waitUntil(driver, () -> BaseUiApi.shares(url) == before + 1));
    }
}
