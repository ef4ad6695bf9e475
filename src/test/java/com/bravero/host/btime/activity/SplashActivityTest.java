package com.bravero.host.btime.activity;

import static com.bravero.host.btime.ContentApplicationLikeTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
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
 * The splash: on a later start it fetches the ads of /api/start, keeps the config and the picture, shows the ad with
 * its countdown and skip, and skip leads home; on the first start it goes straight to the first-run set-up.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void laterStartShowsServerAdThenSkipGoesHome() throws Exception {
        StandInServer.startDefault();
        AppSettings.setAppFirstOpen(false);
        // Nothing kept from an earlier start: the ad comes from the server.
        FileSupport.getInstance().putString("splash_ad_config", "");
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        View ad = splash.get().findViewById(R.id.l3);
        waitUntil(ad::isShown, 5000);

        TextView countdown = (TextView) splash.get().findViewById(R.id.l5);
        waitUntil(() -> countdown.getText().length() > 0, 3000);
        assertTrue(Integer.parseInt(countdown.getText().toString()) <= 3);
        assertTrue(FileSupport.getInstance().getString("splash_ad_config").contains("\"click_type\":2"));
        File[] pictures = new File(splash.get().getFilesDir(), "ad").listFiles();
        assertTrue(pictures.length >= 1);

        splash.get().findViewById(R.id.l4).performClick();
        waitUntil(splash.get()::isFinishing, 2000);
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void firstStartGoesToFirstRunSetUp() throws Exception {
        AppSettings.setAppFirstOpen(true);
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        waitUntil(splash.get()::isFinishing, 2000);
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(ChannelFirstChooseActivity.class.getName(), next.getComponent().getClassName());
    }

}
