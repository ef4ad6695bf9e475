package com.bravero.module.live.btime_uri_handler;

import com.bravero.module.live.LiveTestSupport;
import com.bravero.module.live.activity.LivePlayerActivity;
import com.bravero.module.live.live_room.LiveRoomActivity;
import com.bravero.module.live.live_topic_list.LiveTopicEventActivity;

import common.utils.uri_handler.UriRouter;
import driver.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The live module's btime links: a topic's event page with its lives, a live room, the full-screen player. */
@RunWith(RobolectricTestRunner.class)
public class LiveLinksTest {

    @Test
    public void linksOpenTheTopicTheRoomAndThePlayer() throws Exception {
        AppDriver driver = LiveTestSupport.startApp();

        open(driver, "btime://btime.com/goto/live_topic_event?topic_id=t1");
        assertTrue(driver.current() instanceof LiveTopicEventActivity);
        assertTrue(LiveTestSupport.waitUntil(driver, () -> driver.find("城市里的大事小情") != null && driver.find("城市早间新闻直播") != null));

        open(driver, "btime://btime.com/goto/living_room?live_id=1001");
        assertTrue(driver.current() instanceof LiveRoomActivity);
        assertEquals("1001", driver.current().getIntent().getStringExtra("live_id"));

        open(driver, "btime://btime.com/goto/simple_video_play?id=v2001&type=1");
        assertTrue(driver.current() instanceof LivePlayerActivity);
        assertEquals("v2001", driver.current().getIntent().getStringExtra("id"));
    }

    private static void open(AppDriver driver, String link) {
        UriRouter.getInstance().handleUri(driver.current(), link).toBlocking().firstOrDefault(null);
        driver.settle();
    }
}
