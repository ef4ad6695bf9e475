package com.so.news.activity;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.so.news.R;
import com.so.news.prefs.AppPrefs;
import com.so.news.service.MessengerService;
import com.so.news.util.StoragePaths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import driver.AppDriver;

import static com.so.news.activity.ScreensSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings screen and what it opens: offline channels, feedback, about; logout. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GeneralSettingsActivityTest {

    @Test
    public void theSwitchesKeepTheirSettingsAndLogoutSignsOut() throws Exception {
        AppDriver driver = ScreensSupport.home();
        ScreensSupport.signInWithWeibo(driver);
        driver.tap("setting");
        GeneralSettingsActivity settings = (GeneralSettingsActivity) driver.current();
        Application app = RuntimeEnvironment.getApplication();

        boolean noImages = AppPrefs.isNoImageOn2G3G(settings);
        driver.tap(settings.getString(R.string.general_settings_no_images));
        assertEquals(!noImages, AppPrefs.isNoImageOn2G3G(settings));
        boolean autoOffline = AppPrefs.isAutoOfflineWithWifi(settings);
        driver.tap(settings.getString(R.string.general_settings_auto_offline));
        assertEquals(!autoOffline, AppPrefs.isAutoOfflineWithWifi(settings));

        // push off closes the push service and takes the ring and vibrate switches with it
        while (shadowOf(app).getNextStartedService() != null) {
        }
        boolean push = ((CheckBox) driver.find("is_receive_pushmsg_switch")).isChecked();
        driver.tap(settings.getString(R.string.general_settings_receive_push));
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(MessengerService.class.getName(), started.getComponent().getClassName());
        assertEquals(push ? "ACTION_CLOSE_PUSH_NEWS" : "ACTION_OPEN_PUSH_NEWS", started.getAction());
        assertEquals(!push, AppPrefs.isPushEnabled(settings));
        assertEquals(!push, settings.findViewById(R.id.is_receive_ring_switch).isEnabled());

        driver.tap("logout");
        driver.tap("dialog_positive");
        assertNull(AppPrefs.getWeiboUser(settings));
        assertEquals(View.GONE, settings.findViewById(R.id.logout).getVisibility());
    }

    @Test
    public void theCacheSizeIsShownAndCleared() throws Exception {
        File dir = new File(StoragePaths.hiddenNewsDir, "detail");
        assertTrue(dir.isDirectory() || dir.mkdirs());
        try (FileOutputStream out = new FileOutputStream(new File(dir, "cached"))) {
            out.write(new byte[4096]);
        }
        AppDriver driver = ScreensSupport.home();
        driver.tap("setting");
        TextView size = (TextView) driver.find("cache_size_desc");
        waitUntil(driver, "the cache size", () -> !size.getText().toString().startsWith("0"));
        driver.tap("清除缓存");
        driver.tap("确定");
        waitUntil(driver, "the cache to go", () -> !new File(dir, "cached").exists());
    }

    @Test
    public void offlineChannelsAreKeptAsPicked() throws Exception {
        AppDriver driver = ScreensSupport.home();
        driver.tap("setting");
        driver.tap("offline_manage");
        OfflineManageActivity offline = (OfflineManageActivity) driver.current();
        ListView channels = (ListView) offline.findViewById(R.id.channellist);
        String before = AppPrefs.getOfflineChannelIds(offline);
        ScreensSupport.tapView(driver, channels.getChildAt(1));
        driver.back();
        assertFalse(before.equals(AppPrefs.getOfflineChannelIds(offline)));
    }

    @Test
    public void feedbackNeedsContentAndReachesTheServer() throws Exception {
        AppDriver driver = ScreensSupport.home();
        driver.tap("setting");
        driver.tap("feedback");
        FeedbackActivity feedback = (FeedbackActivity) driver.current();
        driver.tap("feedback_tv_submit");
        assertEquals(feedback.getString(R.string.enter_content), ShadowToast.getTextOfLatestToast());
        driver.type("feedback_et_content", "希望增加更多本地新闻");
        driver.tap("feedback_tv_submit");
        waitUntil(driver, "the answer", () -> "感谢您的反馈".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void aboutShowsTheVersion() throws Exception {
        AppDriver driver = ScreensSupport.home();
        driver.tap("setting");
        driver.tap("about");
        assertTrue(driver.current() instanceof AboutActivity);
        assertTrue(((TextView) driver.find("about_version_name")).getText().toString().contains("1.0"));
    }
}
