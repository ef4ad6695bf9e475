package com.so.news.service;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.so.news.R;
import com.so.news.kandian.BaseUtil;
import com.so.news.kandian.KandianSupport;
import com.so.news.prefs.AppPrefs;
import com.so.news.util.NewsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import driver.AppDriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OffLineServiceTest {

    @Test
    public void thePersonalCentreDownloadsTheChosenChannelsForOfflineReading() throws Exception {
        AppDriver driver = KandianSupport.home();
        Application app = RuntimeEnvironment.getApplication();
        // four channels: the download counts its success against 20 news a channel
        AppPrefs.saveOfflineChannelIds(app, "kandian;domestic;social;fun");
        final List<String> told = new ArrayList<>();
        TextView progress = (TextView) driver.current().findViewById(R.id.offline_text);

        // the start has opened the push service; the download's service is the one started next
        while (shadowOf(app).getNextStartedService() != null) {
        }
        driver.tap("ab_favorite");
        driver.tap("down");
        if (driver.find(app.getString(R.string.offline_confirm)) != null) {
            driver.tap(app.getString(R.string.offline_confirm));
        }
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(OffLineService.class.getName(), start.getComponent().getClassName());
        Robolectric.buildService(OffLineService.class, start).create().startCommand(0, 1);
        KandianSupport.waitUntil(driver, "the download", () -> {
            told.add(String.valueOf(progress.getText()));
            return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                    .getNotification(99) != null;
        });

        // the personal centre told the progress of each channel
        assertTrue(told.toString(), told.toString().contains("正在加载看点"));
        assertTrue(told.toString(), told.toString().contains("正在加载国内"));
        Notification done = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(99);
        assertEquals("离线下载完成", String.valueOf(done.tickerText));
        // what is kept for reading without the network: the lists and the articles
        assertTrue(AppPrefs.getChannelCache(app, "kandian").contains("城市夜跑成为新风尚"));
        assertNotNull(BaseUtil.getJsonFromFile("http://kandian.news.example/k01.html", "detail"));
        assertNotNull(NewsUtils.getNewsDetail(app, "http://news.example/domestic/1.html"));
    }
}
