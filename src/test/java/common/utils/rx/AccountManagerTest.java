package common.utils.rx;

import common.utils.prefs.AppSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.server.StandInServer;

import static org.junit.Assert.assertEquals;

/** The location helper uploads a place and keeps the area the server answers as the local city. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AccountManagerTest {

    @Test
    public void uploadedLocationBecomesTheLocalCity() throws Exception {
        StandInServer.startDefault();
        AppSettings.setLocalCity("_");

        AccountManager.getInstance().uploadLocation("Hangzhou", "Zhejiang", "30.27", "120.15");

        long deadline = System.currentTimeMillis() + 10_000;
        while (!"Hangzhou_Zhejiang".equals(AppSettings.getLocalCity()) && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
        }
        assertEquals("Hangzhou_Zhejiang", AppSettings.getLocalCity());
    }
}
