package com.bravero.module.live.live_list;

import com.bravero.module.live.LiveTestSupport;
import com.bravero.module.live.live_room.LiveRoomActivity;

import driver.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A column's "more" list, from the 24-hour tab: the column's lives, each opening its room. */
@RunWith(RobolectricTestRunner.class)
public class LiveListActivityTest {

    @Test
    public void columnListOpensALiveRoom() throws Exception {
        AppDriver driver = LiveTestSupport.startApp();
        LiveTestSupport.signIn("10001");
        assertTrue(LiveTestSupport.waitUntil(driver, () -> driver.find("m1") != null));
        driver.tap("m1");
        assertTrue(LiveTestSupport.waitUntil(driver, () -> driver.find("更多") != null));
        driver.tap("更多");
        assertTrue(driver.current() instanceof LiveListActivity);
        assertTrue(LiveTestSupport.waitUntil(driver, () -> driver.find("交通路况实时播报") != null));

        driver.tap("交通路况实时播报");
        assertTrue(driver.current() instanceof LiveRoomActivity);
        assertEquals("1004", driver.current().getIntent().getStringExtra("live_id"));
    }
}
