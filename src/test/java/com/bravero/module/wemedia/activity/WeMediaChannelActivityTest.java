package com.bravero.module.wemedia.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bravero.common.videosdk.videoplayer.LiveVideoPlayer;
import com.bravero.module.info.newsdetail.NewsDetailActivity;
import com.bravero.module.wemedia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import driver.AppDriver;
import stubs.server.WemediaApi;

import static com.bravero.account.AccountTestSupport.waitUntil;
import static com.bravero.module.wemedia.WemediaTestSupport.articlePage;
import static com.bravero.module.wemedia.WemediaTestSupport.inRow;
import static com.bravero.module.wemedia.WemediaTestSupport.signIn;
import static com.bravero.module.wemedia.WemediaTestSupport.startRoute;
import static com.bravero.module.wemedia.WemediaTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A channel's home page (route wemedia/channel): header, its items by tab, subscribe and unsubscribe, the live card. */
@RunWith(RobolectricTestRunner.class)
public class WeMediaChannelActivityTest {
    private final AppDriver driver = new AppDriver();

    private void openChannel(String uid) {
        startRoute(driver, "wemedia", "channel", uid);
        assertTrue(driver.current() instanceof WeMediaChannelActivity);
    }

    @Test
    public void channelPageShowsTheChannelAndItsItemsAndSubscribesAndUnsubscribes() throws Exception {
        signIn("10001");
        openChannel("10004");
        waitUntil(driver, "the channel header", () -> "吃遍城市的大街小巷".equals(text(driver, "column_sub")));
        waitUntil(driver, "the channel's items", () -> driver.find("老街的十家面馆") != null);
        // Loaded, the page drops its spinner and leaves the lists room below the header.
        assertNull(driver.find("loading_layout"));
        assertTrue(driver.find("user_viewpager").getHeight() > 0);
        assertEquals("订阅", text(driver, "menu_text"));

        driver.tap("menu");
        waitUntil(driver, "the subscription", () -> WemediaApi.following("10001").contains("10004")
                && "已订阅".equals(text(driver, "menu_text")));
        driver.tap("menu");
        waitUntil(driver, "the unsubscription", () -> !WemediaApi.following("10001").contains("10004")
                && "订阅".equals(text(driver, "menu_text")));
    }

    @Test
    public void anArticleOfTheChannelOpensWithItsTextAndAVideoPlays() throws Exception {
        signIn("10001");
        openChannel("10002");
        waitUntil(driver, "the channel's items", () -> driver.find("早高峰地铁加开班次") != null);
        driver.tap("早高峰地铁加开班次");
        assertTrue(driver.current() instanceof NewsDetailActivity);
        waitUntil(driver, "the article's text", () -> articlePage(driver).contains("早高峰期间，地铁三条线路各加开四个班次。"));

        driver.back();
        driver.tap("现场视频：新桥合龙");
        waitUntil(driver, "the video, or the question about mobile data", () -> LiveVideoPlayer.getInstance().isPlaying() || driver.find("确定") != null);
        if (!LiveVideoPlayer.getInstance().isPlaying()) driver.tap("确定");
        waitUntil(driver, "the video", () -> LiveVideoPlayer.getInstance().isPlaying());
    }

    @Test
    public void aSubscriptionListHearsOfASubscriptionMadeOnAChannelPageItOpened() throws Exception {
        signIn("10001");
        openChannel("10004");
        waitUntil(driver, "the channel header", () -> "吃遍城市的大街小巷".equals(text(driver, "column_sub")));
        driver.tap("ll_sub_area");
        assertTrue(driver.current() instanceof WeMediaMySubActivity);
        waitUntil(driver, "the channels it subscribes to", () -> driver.find("Anchor") != null);
        driver.tap("Anchor");
        waitUntil(driver, "the channel's page", () -> "订阅".equals(text(driver, "menu_text")));
        driver.tap("menu");
        waitUntil(driver, "the subscription", () -> "已订阅".equals(text(driver, "menu_text")));
        driver.back();
        assertEquals(WemediaApi.followers("10002") + "粉丝", ((TextView) inRow(driver, "Anchor", R.id.reader_count)).getText().toString());
        WemediaApi.follow("10001", "10002", false);
    }

    @Test
    public void aChannelNotOpenToThePublicShowsNoAllTabWhileAnOwnChannelShowsItsLiveCardAndNoSubscribeButton() throws Exception {
        signIn("10002");
        openChannel("10005");
        waitUntil(driver, "the channel header", () -> "不公开的号".equals(text(driver, "column_sub")));
        waitUntil(driver, "the tabs", () -> ((WeMediaChannelActivity) driver.current()).getSupportFragmentManager().getFragments()
                .stream().anyMatch(tab -> tab instanceof WeMediaChannelActivity.NoPublicFragment));

        driver.back();
        openChannel("10002");
        waitUntil(driver, "the live card", () -> driver.find("城市早间新闻直播") != null);
        assertEquals("1280人围观", text(driver, "tv_onlookers"));
        assertNull(driver.find("menu_text"));
        for (View card = driver.find("城市早间新闻直播"); !card.performClick(); ) card = (View) card.getParent();
        Intent room = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertEquals("com.bravero.module.live.live_room.LiveRoomActivity", room.getComponent().getClassName());
        assertEquals("1001", room.getStringExtra("live_id"));
    }
}
