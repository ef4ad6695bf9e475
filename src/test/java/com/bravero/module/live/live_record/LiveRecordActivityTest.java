package com.bravero.module.live.live_record;

import com.bravero.common.imsdk.chat.ChatRoomManager;
import com.bravero.module.live.LiveTestSupport;

import driver.AppDriver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubs.server.LiveApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Going live with the phone's camera: a title, the countdown, a room that is live, then ended as a replay. */
@RunWith(RobolectricTestRunner.class)
public class LiveRecordActivityTest {

    /** The phone has a back camera. */
    @Before
    public void giveTheDeviceACamera() {
        LiveTestSupport.giveTheDeviceACamera();
    }

    @Test
    public void startsAndEndsABroadcast() throws Exception {
        AppDriver driver = LiveTestSupport.startApp();
        LiveTestSupport.signIn("10002");
        Map<String, String> before = new HashMap<>(LiveApi.roomsOf("10002"));
        LiveTestSupport.openRoute(driver, "live_record");
        assertTrue(driver.current() instanceof LiveRecordActivity);

        assertTrue(driver.type("title_edit", "街坊议事会"));
        driver.tap("start_live_btn");
        // The room's chat is joined once its info has loaded, which may come after the broadcast has started.
        assertTrue(LiveTestSupport.waitUntil(driver, () -> newRoom(before) != null && driver.find("end_live_btn") != null
                && ChatRoomManager.getRoom(newRoom(before)) != null));
        String gid = newRoom(before);
        assertEquals("1", LiveApi.roomsOf("10002").get(gid));

        List<String> pushes = LiveTestSupport.pushesTo(gid);
        driver.tap("end_live_btn");
        driver.tap("结束");
        assertTrue(LiveTestSupport.waitUntil(driver, () -> driver.find("直播已结束") != null));
        assertEquals("2", LiveApi.roomsOf("10002").get(gid));
        assertTrue(LiveTestSupport.waitUntil(driver, () -> pushes.contains("onLiveFinish")));
    }

    private static String newRoom(Map<String, String> before) {
        for (String gid : LiveApi.roomsOf("10002").keySet()) {
            if (!before.containsKey(gid)) return gid;
        }
        return null;
    }
}
