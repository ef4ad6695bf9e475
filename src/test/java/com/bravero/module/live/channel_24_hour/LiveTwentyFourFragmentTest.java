package com.bravero.module.live.channel_24_hour;

import com.bravero.module.live.LiveTestSupport;
import com.bravero.module.live.live_list.LiveListActivity;
import com.bravero.module.live.live_room.LiveRoomActivity;

import driver.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The home screen's live tab: the 24-hour channel's columns; "more" lists a column, a live opens its room.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveTwentyFourFragmentTest {

    @Test
    public void liveTabListsAndOpensLives() throws Exception {
        AppDriver driver = LiveTestSupport.startApp();
        LiveTestSupport.signIn("10001");
        assertTrue(LiveTestSupport.waitUntil(driver, () -> driver.find("m1") != null));
        driver.tap("m1");
        assertTrue(LiveTestSupport.waitUntil(driver, () -> driver.find("正在直播") != null));

        driver.tap("更多");
        assertTrue(driver.current() instanceof LiveListActivity);
        assertTrue(LiveTestSupport.waitUntil(driver, () -> driver.find("交通路况实时播报") != null));
        driver.back();

        driver.tap("城市早间新闻直播");
        assertTrue(driver.current() instanceof LiveRoomActivity);
        assertEquals("1001", driver.current().getIntent().getStringExtra("live_id"));
    }
}
