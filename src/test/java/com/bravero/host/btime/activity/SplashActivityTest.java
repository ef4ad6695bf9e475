package com.bravero.host.btime.activity;

import static com.bravero.host.btime.ContentApplicationLikeTest.waitUntil;
import static com.bravero.host.btime.SplashAdManagerTest.bothPicturesWritten;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.so.news.activity.R;

import common.utils.prefs.AppSettings;
import common.utils.prefs.FileSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

import stubs.server.StandInServer;

/**
 * The splash: a start fetches the ads of /api/start and keeps their config and pictures, the next start shows the ad
 * with its countdown and skip, and skip leads home; the first start goes straight to the first-run set-up.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void adFetchedAtOneStartShowsAtTheNextAndSkipGoesHome() throws Exception {
        StandInServer.startDefault();
        AppSettings.setAppFirstOpen(false);
        FileSupport.getInstance().putString("splash_ad_config", "");
        // A start fetches the server's ads and keeps their config and pictures (the current one, then the later one);
        // a picture still downloading has its .meta file beside it. The later picture comes only from the prefetch (2 s
        // after the answer), which queues the current picture first on the download queue's one thread: with the later
        // one done, the prefetch has ended, and the next start's download of the current picture is not refused.
        ActivityController<SplashActivity> first = Robolectric.buildActivity(SplashActivity.class).setup();
        File pictures = new File(first.get().getFilesDir(), "ad");
        waitUntil(() -> bothPicturesWritten(pictures), 20000);
        assertTrue(FileSupport.getInstance().getString("splash_ad_config").contains("\"click_type\":2"));
        first.pause().stop().destroy();

        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        waitUntil(splash.get().findViewById(R.id.l3)::isShown, 20000);
        assertTrue(splash.get().findViewById(R.id.l4).isShown());
        TextView countdown = (TextView) splash.get().findViewById(R.id.l5);
        waitUntil(() -> countdown.getText().length() > 0, 20000);
        assertTrue(Integer.parseInt(countdown.getText().toString()) <= 3);

        splash.get().findViewById(R.id.l4).performClick();
        waitUntil(() -> shadowOf(splash.get()).peekNextStartedActivity() != null, 20000);
        assertTrue(splash.get().isFinishing());
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        splash.pause().stop().destroy();
    }

    @Test
    public void firstStartGoesToFirstRunSetUp() throws Exception {
        AppSettings.setAppFirstOpen(true);
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        waitUntil(() -> shadowOf(splash.get()).peekNextStartedActivity() != null, 20000);
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(ChannelFirstChooseActivity.class.getName(), next.getComponent().getClassName());
        splash.pause().stop().destroy();
    }
}
