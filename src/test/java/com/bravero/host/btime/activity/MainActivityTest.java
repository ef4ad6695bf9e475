package com.bravero.host.btime.activity;

import static com.bravero.host.btime.ContentApplicationLikeTest.carries;
import static com.bravero.host.btime.ContentApplicationLikeTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.so.news.activity.R;

import com.bravero.module.wemedia.activity.WeMediaChannelActivity;
import common.utils.CommonWebViewActivity;
import common.utils.prefs.AppSettings;
import common.utils.rx.HotfixManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import stubs.server.StandInServer;

/**
 * Home: the four tabs, a link handed in by the intent, leaving by a second back press, the event float layer and
 * bottom entity from the app config, and the recommended anchors on the first visit of the live tab.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final List<ActivityController<MainActivity>> opened = new ArrayList<>();

    /** Ends the screens a test opened, so no home screen outlives its test. */
    @After
    public void closeHomes() {
        for (ActivityController<MainActivity> home : opened) {
            home.pause().stop().destroy();
        }
    }

    private MainActivity open(Intent intent) {
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class, intent).setup();
        opened.add(home);
        return home.get();
    }

    @Test
    public void tabsSwitchBetweenTheFourScreens() {
        MainActivity home = open(null);
        assertEquals("NEWS", home.contentLayout.getCurrentFragment().getTag());
        String[] tags = {"LIVE", "VIDEO", "USER", "NEWS"};
        int[] tabs = {R.id.m1, R.id.m2, R.id.m3, R.id.m0};
        for (int i = 0; i < tabs.length; i++) {
            home.findViewById(tabs[i]).performClick();
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            assertEquals(tags[i], home.contentLayout.getCurrentFragment().getTag());
            assertTrue(home.findViewById(tabs[i]).isSelected());
        }
    }

    @Test
    public void linkInTheIntentIsOpened() throws Exception {
        Intent intent = new Intent().putExtra("open_url", "btime://v1/goto/webview?url=http://localhost/page/linked");
        MainActivity home = open(intent);
        waitUntil(() -> shadowOf(home.getApplication()).peekNextStartedActivity() != null, 2000);
        Intent page = shadowOf(home.getApplication()).getNextStartedActivity();
        assertEquals(CommonWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(carries(page, "http://localhost/page/linked"));
    }

    @Test
    public void secondBackWithinTwoSecondsLeaves() throws Exception {
        MainActivity home = open(null);
        home.onBackPressed();
        assertFalse(home.isFinishing());
        assertEquals(home.getString(R.string.host_press_again_to_exit), ShadowToast.getTextOfLatestToast());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void floatLayerAndBottomEntityFollowTheServerConfig() throws Exception {
        StandInServer.startDefault();
        AppSettings.setLastRedWarTime("");
        HotfixManager.getInstance().checkUpdate();
        MainActivity home = open(null);
        waitUntil(() -> shownDialogWith(home, R.id.nr) != null, 8000);
        waitUntil(home.findViewById(R.id.main_bottom_entity)::isShown, 2000);

        Dialog layer = shownDialogWith(home, R.id.nr);
        layer.findViewById(R.id.nr).performClick();
        assertFalse(layer.isShowing());
        Intent page = shadowOf(home.getApplication()).getNextStartedActivity();
        assertEquals(CommonWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(carries(page, StandInServer.url() + "/page/event"));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date()), AppSettings.getLastRedWarTime());
    }

    @Test
    public void firstLiveVisitOffersRecommendedAnchors() throws Exception {
        StandInServer.startDefault();
        AppSettings.setIntroLiveFirstRecomment(true);
        // As at a real start, the channel catalogue is stored before the live tab is first visited.
        boolean[] stored = {false};
        common.utils.channel.ChannelManager.loadChannels(() -> stored[0] = true, () -> stored[0] = true);
        waitUntil(() -> stored[0], 20000);
        MainActivity home = open(null);
        home.findViewById(R.id.m1).performClick();
        waitUntil(() -> shownDialogWith(home, R.id.se) != null, 20000);
        Dialog anchors = shownDialogWith(home, R.id.se);
        RecyclerView list = (RecyclerView) anchors.findViewById(R.id.se);
        waitUntil(() -> list.getAdapter().getItemCount() == 6, 20000);
        assertFalse(AppSettings.isIntroLiveFirstRecomment());

        // The next batch holds the last two anchors, fewer than a page: the list stays and a toast says so.
        anchors.findViewById(R.id.sc).performClick();
        waitUntil(() -> "没有更多推荐啦~".equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertEquals(6, list.getAdapter().getItemCount());

        // A tap on an anchor's row opens its channel.
        assertTrue(list.getChildAt(0).performClick());
        assertEquals(WeMediaChannelActivity.class.getName(),
                shadowOf(home.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    /** The shown dialog of the activity that holds a view with this id, or null. */
    private static Dialog shownDialogWith(Activity owner, int id) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            Context context = dialog.getContext();
            while (context instanceof ContextWrapper && context != owner) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            if (context == owner && dialog.isShowing() && dialog.findViewById(id) != null) return dialog;
        }
        return null;
    }
}
