package com.so.news.service;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.so.news.R;
import com.so.news.kandian.KandianSupport;
import com.so.news.kandian.activity.DailyDetailActivity;
import com.so.news.kandian.model.Info;
import com.so.news.push.PushClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import java.util.List;

import driver.AppDriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = KandianSupport.RecordingWebView.class)
public class MessengerServiceTest {

    static final String KANDIAN_PUSH = "{\"type\":999,\"cmdType\":0,\"msgType\":1,\"msgID\":7,\"important\":\"true\","
            + "\"title\":\"一碗面里的城市记忆\",\"content\":\"老街面馆开了三十年\",\"nid\":\"k02\",\"n_t\":\"0\","
            + "\"newtrans\":\"1\",\"url\":\"http://kandian.news.example/k02.html\",\"m\":\"mk02\"}";

    /** The push service as the app starts it when the network comes up, connected to the push client. */
    static void pushServiceRunning(AppDriver driver) {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        driver.settle();
        Intent start;
        while ((start = shadowOf(app).getNextStartedService()) != null
                && !MessengerService.class.getName().equals(start.getComponent().getClassName())) {
        }
        assertEquals(MessengerService.ACTION_OPEN_PUSH_NEWS, start.getAction());
        running = Robolectric.buildService(MessengerService.class, start).create().startCommand(0, 1);
    }

    static ServiceController<MessengerService> running;

    /** The service ends with the test, and its push client with it. */
    @After
    public void stopPushService() {
        if (running != null) {
            running.destroy();
            running = null;
        }
    }

    /** Pushes the payload once the service's client is connected. */
    static void push(AppDriver driver, String payload) {
        KandianSupport.waitUntil(driver, "the push client", () -> PushClient.deliver("newsreader", payload) > 0);
        driver.settle();
    }

    static List<Notification> notifications() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getAllNotifications();
    }

    @Test
    public void aPushedKandianArticleIsNotifiedAndTheNotificationOpensIt() throws Exception {
        AppDriver driver = KandianSupport.home();
        pushServiceRunning(driver);
        push(driver, KANDIAN_PUSH);

        assertEquals(1, notifications().size());
        Notification notification = notifications().get(0);
        assertEquals("一碗面里的城市记忆", String.valueOf(notification.tickerText));
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        driver.open(open);
        assertTrue(driver.current() instanceof DailyDetailActivity);
        Info info = driver.current().getIntent().getParcelableExtra("Info");
        assertEquals("http://kandian.news.example/k02.html", info.getUrl());
        android.webkit.WebView page = KandianSupport.pageLoaded(driver, R.id.container);
        KandianSupport.waitUntil(driver, "the article", () -> KandianSupport.pageGot(page,
                "$ContentRender.renderArticle(", "每天清晨五点"));
    }

    @Test
    public void aRepeatedPushShowsOnceAndACommandPushOnlyMarksTheDailyList() throws Exception {
        AppDriver driver = KandianSupport.home();
        pushServiceRunning(driver);
        String news = "{\"type\":0,\"msgID\":3,\"important\":\"true\",\"expire\":\"2099-01-01 00:00:00\","
                + "\"title\":\"城市地铁新线路开通试运营\",\"url\":\"http://news.example/domestic/1.html\"}";
        push(driver, news);
        push(driver, news);
        assertEquals(1, notifications().size());
        assertEquals("com.so.news.activity.News_Web_Activity",
                shadowOf(notifications().get(0).contentIntent).getSavedIntent().getComponent().getClassName());

        push(driver, "{\"type\":999,\"cmdType\":1,\"nid\":\"k01\"}");
        assertEquals(1, notifications().size());
        assertTrue(((com.so.news.activity.Application) RuntimeEnvironment.getApplication()).getNidPushQueue().contains("k01"));
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals("action_refresh_list", sent.get(sent.size() - 1).getAction());
    }
}
