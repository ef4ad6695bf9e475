package com.so.news.kandian.music;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import com.so.news.R;
import com.so.news.kandian.KandianSupport;
import com.so.news.kandian.activity.DailyDetailActivity;
import com.so.news.utils.MusicUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import driver.AppDriver;
import stubs.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = KandianSupport.RecordingWebView.class)
public class PlayerServiceTest {

    /**
     * The app's next command to the player, which must be the expected one: a stop would end the process (the
     * player's own, on a device; here the test's).
     */
    static Intent command(Application app, String action) {
        Intent command = shadowOf(app).getNextStartedService();
        assertEquals(action, command.getStringExtra("action"));
        return command;
    }

    /** The last player state the service told (1 not ready, 2 playing, 3 paused), asked as the app asks it. */
    static int state(AppDriver driver, ServiceController<PlayerService> service) {
        Application app = RuntimeEnvironment.getApplication();
        MusicPlayerController.getInstance().requestPlayState(app, 1);
        service.withIntent(command(app, "com.qihoo.play.state")).startCommand(0, 3);
        driver.settle();
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Intent told = sent.get(sent.size() - 1);
        assertEquals("com.qihoo.play.state", told.getAction());
        return told.getIntExtra("key_play_state", 0);
    }

    /** Whether the player's caching proxy (HttpGetProxy) can listen on its port. */
    static boolean proxyPortFree() {
        try (ServerSocket probe = new ServerSocket(MusicUtil.PORT, 1, InetAddress.getByName("127.0.0.1"))) {
            return true;
        } catch (IOException taken) {
            return false;
        }
    }

    @Test
    public void theArticlesSongPlaysFromTheServerAndPausesFromThePage() throws Exception {
        // the media player knows every source as a long piece, so the song is paused before it ends
        List<DataSource> sources = new ArrayList<>();
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            sources.add(source);
            return new ShadowMediaPlayer.MediaInfo(600000, 0);
        });
        AppDriver driver = KandianSupport.dailyPage();
        driver.tap("城市夜跑成为新风尚");
        assertTrue(driver.current() instanceof DailyDetailActivity);
        WebView page = KandianSupport.pageLoaded(driver, R.id.container);
        KandianSupport.waitUntil(driver, "the article with its song", () -> KandianSupport.pageGot(page,
                "$ContentRender.renderArticle(", "s01"));

        // the page's play button
        Application app = RuntimeEnvironment.getApplication();
        while (shadowOf(app).getNextStartedService() != null) {
            // what the start began before
        }
        DailyDetailActivity reader = (DailyDetailActivity) shadowOf(page).getJavascriptInterface("$_music");
        reader.play("s01");
        Intent start = command(app, "com.qihoo.start");
        assertEquals(PlayerService.class.getName(), start.getComponent().getClassName());
        // the player's caching proxy listens on a fixed port, which a player of another run (a test JVM, a start) holds
        // till that run ends: this one's proxy could not listen then, and its thread would start the player with stops
        for (int waited = 0; waited < 60000 && !proxyPortFree(); waited += 100) {
            Thread.sleep(100);
        }
        assertTrue("the music proxy's port " + MusicUtil.PORT + " is free", proxyPortFree());
        ServiceController<PlayerService> service = Robolectric.buildService(PlayerService.class, start)
                .create().startCommand(0, 1);
        KandianSupport.waitUntil(driver, "the song", () -> !sources.isEmpty());
        driver.settle();
        assertEquals(DataSource.toDataSource(StandInServer.url() + "/sonews/kandian/audio/s01.wav"), sources.get(0));
        assertEquals(2, state(driver, service));

        // the page's button again
        reader.stop();
        service.withIntent(command(app, "com.qihoo.pause")).startCommand(0, 2);
        driver.settle();
        assertEquals(3, state(driver, service));
    }
}
