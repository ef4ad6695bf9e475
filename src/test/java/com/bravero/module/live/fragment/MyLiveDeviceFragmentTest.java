package com.bravero.module.live.fragment;

import com.bravero.module.live.LiveTestSupport;
import com.bravero.module.live.activity.MyLiveDeviceActivity;
import com.bravero.module.live.live_record.LiveRecordActivity;

import com.bravero.common.videosdk.api.LiveApi;

import common.utils.net.ApiClientFactory;
import common.utils.prefs.AppSettings;

import driver.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** An anchor's bound cameras: listed from the server; one unbound is gone, also on the next visit; a live one is stopped. */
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

    /** A device's live is stopped from the list: the live ends, and once its state says so the list shows it stopped. */
    @Test
    public void stopsADevicesLive() throws Exception {
        AppDriver driver = LiveTestSupport.startApp();
        LiveTestSupport.signIn("10001");
        // The bound camera goes live (it creates its live on the server itself).
        String gid = ApiClientFactory.getApi(LiveApi.class).createLive("路口实况", 0, "", "", "", "[]", 0, null, "m200")
                .toBlocking().first().getData().getGid();
        LiveTestSupport.openRoute(driver, "my_live_device");
        assertTrue(LiveTestSupport.waitUntil(driver, () -> driver.find("直播中") != null));

        driver.tap("live_end");
        driver.tap("确定");
        assertTrue(LiveTestSupport.waitUntil(driver, () -> driver.find("直播中") == null && driver.find("device_use") != null));
        assertEquals("2", stubs.server.LiveApi.roomsOf("10001").get(gid));
    }

    /** Going live with a device needs a verified real name where the setting asks for it; otherwise the record page opens. */
    @Test
    public void goesLiveWithADeviceAfterTheRealNameCheck() throws Exception {
        AppDriver driver = LiveTestSupport.startApp();
        LiveTestSupport.signIn("10001");
        LiveTestSupport.openRoute(driver, "my_live_device");
        assertTrue(LiveTestSupport.waitUntil(driver, () -> driver.find("CAM-200") != null));
        String needAuthenticate = AppSettings.getNeedAuthenticate();
        AppSettings.setNeedAuthenticate("1");
        try {
            driver.tap("device_use");
            assertTrue(LiveTestSupport.waitUntil(driver, () -> driver.find("直播前需要完成实名认证") != null));
            driver.tap("取消");
            assertTrue(driver.current() instanceof MyLiveDeviceActivity);

            AppSettings.setNeedAuthenticate("0");
            driver.tap("device_use");
            assertTrue(LiveTestSupport.waitUntil(driver, () -> driver.find("继续") != null));
            driver.tap("继续");
            assertTrue(LiveTestSupport.waitUntil(driver, () -> driver.current() instanceof LiveRecordActivity));
            assertEquals("m200", driver.current().getIntent().getStringExtra("mid"));
        } finally {
            AppSettings.setNeedAuthenticate(needAuthenticate);
        }
    }
}
