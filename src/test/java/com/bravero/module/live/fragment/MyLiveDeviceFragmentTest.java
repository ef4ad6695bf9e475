package com.bravero.module.live.fragment;

import com.bravero.module.live.LiveTestSupport;

import driver.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** An anchor's bound cameras: listed from the server; one unbound is gone, also on the next visit. */
@RunWith(RobolectricTestRunner.class)
public class MyLiveDeviceFragmentTest {

    @Test
    public void listsAndUnbindsADevice() throws Exception {
        AppDriver driver = LiveTestSupport.startApp();
        LiveTestSupport.signIn("10002");
        LiveTestSupport.openRoute(driver, "my_live_device");
        assertTrue(LiveTestSupport.waitUntil(driver, () -> driver.find("CAM-100") != null && driver.find("CAM-101") != null));

        driver.tap("device_unbund");
        driver.tap("解绑");
        assertTrue(LiveTestSupport.waitUntil(driver, () -> driver.find("CAM-100") == null));

        driver.back();
        LiveTestSupport.openRoute(driver, "my_live_device");
        assertTrue(LiveTestSupport.waitUntil(driver, () -> driver.find("CAM-101") != null));
        assertNull(driver.find("CAM-100"));
    }
}
