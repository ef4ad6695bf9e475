package com.bravero.module.live.live_other_channel;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bravero.module.live.LiveTestSupport;
import com.bravero.module.live.R;
import com.bravero.module.live.activity.LiveReserveActivity;
import com.bravero.module.live.live_room.LiveRoomActivity;
import com.bravero.module.live.widget.MarqueeView;

import common.utils.common_collection_view.CommonCollectionView;
import driver.AppDriver;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The live tab's other channels ("live_zb"): the channel's lives under a banner and a reserved-lives header; the
 * banner opens its room; a live of the list, booked in its room, is in the reserved lives the header opens.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveChannelListFragmentTest {

    @Test
    public void channelTabListsLivesUnderItsBannerAndReservedHeader() throws Exception {
        AppDriver driver = openLiveChannel();
        View banner = ((ViewGroup) driver.find("viewPager")).getChildAt(0);
        assertTrue(banner.performClick());
        driver.settle();
        assertTrue(driver.current() instanceof LiveRoomActivity);
        assertEquals("1001", driver.current().getIntent().getStringExtra("live_id"));
    }

    @Test
    public void aLiveBookedInTheChannelIsInTheReservedLives() throws Exception {
        AppDriver driver = openLiveChannel();
        CommonCollectionView list = (CommonCollectionView) driver.find("collection_view");
        list.scrollToPosition(3, false);
        assertTrue(LiveTestSupport.waitUntil(driver, () -> rowTitle(list, "晚间访谈预告") != null));
        tap(driver, rowTitle(list, "晚间访谈预告"));
        assertTrue(driver.current() instanceof LiveRoomActivity);
        assertEquals("1002", driver.current().getIntent().getStringExtra("live_id"));
        // Bookings stay on the stand-in server for the run: an earlier test may have booked this live already.
        assertTrue(LiveTestSupport.waitUntil(driver, () -> driver.find("预约直播") != null || driver.find("已预约") != null));
        if (driver.find("预约直播") != null) driver.tap("btn_action");
        assertTrue(LiveTestSupport.waitUntil(driver, () -> driver.find("已预约") != null));
        driver.back();

        list.scrollToPosition(0, false);
        assertTrue(LiveTestSupport.waitUntil(driver, () -> driver.find("order_num") != null));
        tap(driver, driver.find("order_num"));
        assertTrue(driver.current() instanceof LiveReserveActivity);
        assertTrue(LiveTestSupport.waitUntil(driver, () -> driver.find("晚间访谈预告") != null));
    }

    /** The reserved-lives marquee, started while no live is booked, shows the titles once some are. */
    @Test
    public void reservedMarqueeStartedEmptyShowsTitlesGivenLater() {
        MarqueeView marquee = new MarqueeView(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet().build());
        marquee.startWithNotices(new ArrayList<String>());
        marquee.startWithNotices(Arrays.asList("晚间访谈预告"));
        assertEquals(1, marquee.getChildCount());
    }

    /** The live tab, then its "直播" channel, once its lives and both headers show. */
    private static AppDriver openLiveChannel() throws Exception {
        AppDriver driver = LiveTestSupport.startApp();
        LiveTestSupport.signIn("10001");
        assertTrue(LiveTestSupport.waitUntil(driver, () -> driver.find("tab_strip") != null || driver.find("m1") != null));
        driver.tap("m1");
        assertTrue(LiveTestSupport.waitUntil(driver, () -> driver.find("tab_strip") != null));
        tap(driver, within(driver.find("tab_strip"), "直播"));
        assertTrue(LiveTestSupport.waitUntil(driver, () -> driver.find("collection_view") != null
                && within(driver.find("collection_view"), "城市早间新闻直播") != null
                && driver.find("order_num") != null && ((TextView) driver.find("order_num")).getText().toString().matches("\\d+场")
                && driver.find("viewPager") != null
                && ((ViewGroup) driver.find("viewPager")).getChildCount() > 0));
        return driver;
    }

    static View within(View view, String text) {
        if (view == null || !view.isShown()) return null;
        if (view instanceof TextView && String.valueOf(((TextView) view).getText()).equals(text)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = within(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** A row's title, not the reserved-lives header, whose marquee shows the titles of lives booked already. */
    static View rowTitle(View list, String text) {
        ArrayList<View> found = new ArrayList<>();
        list.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) if (view.getId() == R.id.tv_title && view.isShown()) return view;
        return null;
    }

    /** Clicks the view, or the nearest of its parents that takes the click. */
    static void tap(AppDriver driver, View view) {
        assertNotNull(view);
        for (View at = view; at != null && !at.performClick(); at = at.getParent() instanceof View ? (View) at.getParent() : null) {
        }
        driver.settle();
    }
}
