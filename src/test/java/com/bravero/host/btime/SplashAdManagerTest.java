package com.bravero.host.btime;

import static com.bravero.host.btime.ContentApplicationLikeTest.carries;
import static com.bravero.host.btime.ContentApplicationLikeTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import common.utils.AppStartSupport;
import common.utils.CommonWebViewActivity;
import common.utils.model.SplashAdModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.server.StandInServer;

/** The rules of the splash ad: how long it counts down and where a tap on it leads. */
@RunWith(RobolectricTestRunner.class)
public class SplashAdManagerTest {
    @After
    public void awaitAppStart() throws InterruptedException {
        AppStartSupport.awaitBackgroundStart();
    }

    @Test
    public void countdownIsCappedAtTenSecondsPlusOne() throws Exception {
        StandInServer.startDefault();
        SplashAdManager manager = SplashAdManager.create();
        manager.start();
        assertEquals(11, startCountdown(manager, 30, new ArrayList<>()).getCountDown());
        List<Long> ticks = new ArrayList<>();
        assertEquals(6, startCountdown(manager, 5, ticks).getCountDown());
        waitUntil(() -> !ticks.isEmpty(), 2000);
        assertEquals(Long.valueOf(6), ticks.get(0));
        manager.stop();
        // The start's prefetch of the server's two pictures (2 s after its answer) ends here, in this test's folder: run
        // on into the next tests, it would write into their folder and queue their splash's picture downloads.
        File pictures = new File(RuntimeEnvironment.getApplication().getFilesDir(), "ad");
        waitUntil(() -> bothPicturesWritten(pictures), 20000);
    }

    /** Whether the folder holds the server's two splash pictures, neither still downloading (no .meta beside it). */
    public static boolean bothPicturesWritten(File pictures) {
        String[] names = pictures.list();
        return names != null && names.length == 2 && !Arrays.toString(names).contains(".meta");
    }

    @Test
    public void clickRoutesByClickType() throws Exception {
        Activity web = click(2, "http://localhost/page/ad");
        assertTrue(web.isFinishing());
        Intent page = shadowOf(web).getNextStartedActivity();
        assertEquals(CommonWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(carries(page, "http://localhost/page/ad"));

        Activity link = click(3, "btime://v1/goto/webview?url=http://localhost/page/linked");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(link.isFinishing());
        Intent linked = shadowOf(link.getApplication()).getNextStartedActivity();
        assertEquals(CommonWebViewActivity.class.getName(), linked.getComponent().getClassName());
        assertTrue(carries(linked, "http://localhost/page/linked"));

        Activity none = click(1, "http://localhost/page/ad");
        assertFalse(none.isFinishing());
        assertNull(shadowOf(none).getNextStartedActivity());

        Activity empty = click(2, "");
        assertFalse(empty.isFinishing());
    }

    private static SplashAdManager startCountdown(SplashAdManager manager, int showtime, List<Long> ticks) {
        SplashAdModel ad = new SplashAdModel();
        ad.showtime = showtime;
        manager.showAd(() -> { }, shown -> { }, tick -> ticks.add((Long) tick), ad);
        return manager;
    }

    private static Activity click(int clickType, String url) {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        SplashAdManager manager = SplashAdManager.create();
        SplashAdModel ad = new SplashAdModel();
        ad.image = "http://localhost:1/ad.png";
        ad.click_type = clickType;
        ad.url = url;
        manager.cacheAd(ad);
        manager.onSplashClick(activity);
        return activity;
    }
}
