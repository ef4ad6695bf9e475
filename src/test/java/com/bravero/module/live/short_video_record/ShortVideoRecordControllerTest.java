package com.bravero.module.live.short_video_record;

import android.widget.TextView;

import com.bravero.module.live.LiveTestSupport;

import driver.AppDriver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import stubs.server.LiveApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A short video: recorded on the camera, given a title and sent; too short a one does not end. */
@RunWith(RobolectricTestRunner.class)
public class ShortVideoRecordControllerTest {

    /** The phone has a back camera. */
    @Before
    public void giveTheDeviceACamera() {
        LiveTestSupport.giveTheDeviceACamera();
    }

    @Test
    public void recordsAndUploadsAShortVideo() throws Exception {
        AppDriver driver = LiveTestSupport.startApp();
        LiveTestSupport.signIn("10002");
        LiveTestSupport.openRoute(driver, "short_video_recording", null, null);
        assertTrue(driver.current() instanceof ShortVideoRecordController);

        driver.tap("record_btn");
        driver.tap("record_btn");
        assertTrue(driver.find("upload_btn") == null);

        // The recording's clock ticks by the wall clock, which may run ahead of the test's: the length sent is the
        // one shown when it ends.
        TextView time = (TextView) driver.find("record_time");
        assertTrue(LiveTestSupport.waitUntil(driver, () -> seconds(time) >= 4));
        int shown = seconds(time);
        driver.tap("record_btn");
        assertTrue(driver.type("video_title_edit", "街头采访"));
        driver.tap("upload_btn");

        assertTrue(LiveTestSupport.waitUntil(driver, () -> !LiveApi.shortVideos().isEmpty()));
        Map<String, ?> sent = new com.google.gson.Gson().fromJson(LiveApi.shortVideos().get(0), Map.class);
        assertEquals("街头采访", sent.get("title"));
        assertEquals(String.valueOf(shown), sent.get("video_length"));
    }

    /** The seconds the recording's clock shows (mm:ss). */
    private static int seconds(TextView time) {
        String[] minutesAndSeconds = time.getText().toString().split(":");
        return Integer.parseInt(minutesAndSeconds[0]) * 60 + Integer.parseInt(minutesAndSeconds[1]);
    }
}
