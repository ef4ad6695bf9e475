package com.so.news.kandian;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.so.news.R;
import com.so.news.activity.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import driver.AppDriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class DailyFragmentTest {

    static DailyFragment daily(AppDriver driver) {
        for (Fragment fragment : ((FragmentActivity) driver.current()).getSupportFragmentManager().getFragments()) {
            for (Fragment page : fragment.getChildFragmentManager().getFragments()) {
                if (page instanceof DailyFragment) {
                    return (DailyFragment) page;
                }
            }
            if (fragment instanceof DailyFragment) {
                return (DailyFragment) fragment;
            }
        }
        throw new AssertionError("no kandian page");
    }

    @Test
    public void kandianChannelListsTheDailyNewsAndMarksPushedUpdates() throws Exception {
        AppDriver driver = KandianSupport.dailyPage();
        // the first page, with the news attached to its rows; the last item is on the next page
        assertNotNull(driver.find("#夜跑#"));
        assertNotNull(driver.find("夜跑装备怎么选"));
        assertNull(driver.find("老手艺人的新徒弟"));

        // a push says the first item's topic has news: the list shows the mark once told to refresh
        View topic = (View) driver.find("#夜跑#").getParent();
        assertEquals(View.INVISIBLE, topic.findViewById(R.id.iv_has_update).getVisibility());
        ((Application) driver.current().getApplication()).getNidPushQueue().offer("k01");
        driver.current().sendBroadcast(new Intent(DailyFragment.ACTION_REFRESH_LIST));
        driver.settle();
        assertEquals(View.VISIBLE, ((View) driver.find("#夜跑#").getParent()).findViewById(R.id.iv_has_update).getVisibility());
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void aRatioImageDrawsItsOverlayOverItsWholeFirstSize() {
        RatioImageView image = new RatioImageView(org.robolectric.RuntimeEnvironment.getApplication(),
                org.robolectric.Robolectric.buildAttributeSet().addAttribute(R.attr.bitmap, "@drawable/btn_blue_bg").build());
        image.measure(View.MeasureSpec.makeMeasureSpec(270, View.MeasureSpec.EXACTLY), 0);
        image.layout(0, 0, image.getMeasuredWidth(), image.getMeasuredHeight());
        android.graphics.Bitmap screen = android.graphics.Bitmap.createBitmap(270, 200, android.graphics.Bitmap.Config.ARGB_8888);
        image.draw(new android.graphics.Canvas(screen));
        assertEquals(200, image.getMeasuredHeight());
        assertEquals(255, android.graphics.Color.alpha(screen.getPixel(135, 100)));
    }

    /** Scrolls the list to its end and lets it come to rest, as a fling would. */
    private static void scrollToEnd(AppDriver driver, DailyFragment daily) {
        ListView list = (ListView) daily.getView().findViewById(R.id.news_list);
        for (int i = 0; i < 50 && list.getLastVisiblePosition() < list.getCount() - 1; i++) {
            list.scrollListBy(400);
        }
        daily.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    @Test
    public void theEndOfTheListBringsTheNextPageUntilTheLast() throws Exception {
        AppDriver driver = KandianSupport.dailyPage();
        DailyFragment daily = daily(driver);
        assertEquals(15, daily.adapter.getCount());
        scrollToEnd(driver, daily);
        KandianSupport.waitUntil(driver, "the next page", () -> daily.adapter.getCount() == 16);
        assertEquals("老手艺人的新徒弟", daily.adapter.getList().get(15).getTitle());
        scrollToEnd(driver, daily);
        KandianSupport.waitUntil(driver, "the end of the list", () -> driver.find(driver.current().getString(R.string.last)) != null);
        assertEquals(16, daily.adapter.getCount());
    }
}
