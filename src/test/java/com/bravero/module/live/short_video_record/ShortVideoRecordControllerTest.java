package com.bravero.module.live.short_video_record;

import android.hardware.Camera;

import com.bravero.module.live.LiveTestSupport;

import driver.AppDriver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;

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
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.clearCameraInfo();
        ShadowCamera.addCameraInfo(0, back);
    }

    @Test
    public void recordsAndUploadsAShortVideo() throws Exception {
        AppDriver driver = LiveTestSupport.startApp();
        LiveTestSupport.signIn("10002");
        LiveTestSupport.openRoute(driver, "short_video_recording", null, null);
        assertTrue(driver.current() instanceof ShortVideoRecordController);

        driver.tap("record_btn");
        driver.waitFor(1000);
        driver.tap("record_btn");
        assertTrue(driver.find("upload_btn") == null);

        driver.waitFor(3000);
        driver.tap("record_btn");
        assertTrue(driver.type("video_title_edit", "街头采访"));
        driver.tap("upload_btn");

        assertTrue(LiveTestSupport.waitUntil(driver, () -> !LiveApi.shortVideos().isEmpty()));
        Map<String, ?> sent = new com.google.gson.Gson().fromJson(LiveApi.shortVideos().get(0), Map.class);
        assertEquals("街头采访", sent.get("title"));
        assertEquals("4", sent.get("video_length"));
    }
}
