package com.bravero.module.live.activity;

import android.graphics.PixelFormat;
import android.widget.TextView;

import com.bravero.common.videosdk.videoplayer.LiveVideoPlayer;
import com.bravero.common.videosdk.videoplayer.VideoPlayerView;
import com.bravero.module.live.LiveTestSupport;

import driver.AppDriver;
import stubs.server.StandInServer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The full-screen player: it asks before using mobile data, then plays, pauses, seeks and changes resolution (its label
 * follows, and the controls hide again); back leaves full screen, then the page. */
@RunWith(RobolectricTestRunner.class)
public class LivePlayerActivityTest {

    @Test
    public void playsPausesSeeksAndSwitchesResolution() throws Exception {
        // Frames come with time, as in the start command, so no animation runs the clock through the video while it waits.
        ShadowChoreographer.setPaused(true);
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
        driver.settle();
        assertTrue(player.getCurrentPosition() >= 120000);

        driver.tap("full_screen");
        // Laid over the whole window, the player covers the page: its background is opaque until full screen ends.
        assertEquals(PixelFormat.OPAQUE, driver.find("live_video_player").getBackground().getOpacity());
        driver.tap("resolution");
        driver.tap("高清");
        assertTrue(LiveTestSupport.waitUntil(driver, () -> player.isPlaying() && "高清".equals(player.getCurrentStream().getStream_vbt())));
        assertTrue(player.getCurrentPosition() >= 120000);
        // The label names the stream chosen, and once the menu is gone the controls hide after their time.
        assertEquals("高清", ((TextView) driver.find("resolution")).getText().toString());
        assertTrue(LiveTestSupport.waitUntil(driver, () -> driver.find("play_pause") == null));

        driver.back();
        assertFalse(VideoPlayerView.isFullScreen());
        assertNull(driver.find("live_video_player").getBackground());
        assertTrue(driver.current() instanceof LivePlayerActivity);
        driver.back();
        assertFalse(driver.current() instanceof LivePlayerActivity);
    }

    /** Playback stopped after some seconds of play reports those seconds with the stop. */
    @Test
    public void stopReportsTheSecondsPlayed() throws Exception {
        ShadowChoreographer.setPaused(true);
        AppDriver driver = LiveTestSupport.startApp();
        List<JSONObject> reports = new CopyOnWriteArrayList<>();
        StandInServer.startDefault().on("/api/log", request -> {
            reports.add(new JSONObject(request.param("content")).getJSONArray("video").getJSONObject(0));
            return "{\"errno\":0}";
        });
        LiveTestSupport.openRoute(driver, "live_player", "id", "v2001", "topicId", "1");
        assertTrue(LiveTestSupport.waitUntil(driver, () -> driver.find("确定") != null));
        driver.tap("确定");
        assertTrue(LiveTestSupport.waitUntil(driver, () -> reports.stream().anyMatch(r -> "playing".equals(r.optString("type")))));

        LiveVideoPlayer.getInstance().stopPlayback();
        assertTrue(LiveTestSupport.waitUntil(driver, () -> reports.stream().anyMatch(r -> "pause".equals(r.optString("type")))));
        assertTrue(reports.stream().filter(r -> "pause".equals(r.optString("type"))).findFirst().get().optInt("pt") >= 5);
    }
}
