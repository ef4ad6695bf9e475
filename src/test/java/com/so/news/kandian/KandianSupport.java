package com.so.news.kandian;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.so.news.R;
import com.so.news.activity.ScreensSupport;
import com.so.news.activity.LoginListActivity;
import com.so.news.activity.MainActivity;
import com.so.news.activity.MainActivityTest;
import com.so.news.model.Channel;
import com.so.news.prefs.AppPrefs;
import com.so.news.util.NewsUtils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import driver.AppDriver;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the kandian tests share: a user whose home has the kandian channel, waiting, page loads, signing in. */
public final class KandianSupport {
    private KandianSupport() {
    }

    /** A returning user who added the kandian channel, at home; the kandian page is the second. */
    public static AppDriver home() throws Exception {
        Context context = MainActivityTest.freshDevice();
        AppPrefs.setSavedVersionCode(context,
                context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
        ArrayList<Channel> channels = NewsUtils.getDefaultChannels();
        Channel kandian = new Channel();
        kandian.setId("kandian");
        kandian.setTitle("看点");
        channels.add(1, kandian);
        AppPrefs.putString(context, "dChannels", new Gson().toJson(channels));
        AppDriver driver = new AppDriver();
        driver.launch();
        waitUntil(driver, "home", () -> driver.current() instanceof MainActivity);
        return driver;
    }

    /** Home, swiped to the kandian page, once its first news is listed. */
    public static AppDriver dailyPage() throws Exception {
        AppDriver driver = home();
        ((ViewPager) driver.current().findViewById(R.id.main_viewpager)).setCurrentItem(1);
        waitUntil(driver, "the daily list", () -> driver.find("城市夜跑成为新风尚") != null);
        return driver;
    }

    /** Lets the app run until the condition holds (ten seconds at most). */
    public static void waitUntil(AppDriver driver, String what, BooleanSupplier condition) {
        for (int waited = 0; waited < 10000 && !condition.getAsBoolean(); waited += 100) {
            driver.waitFor(100);
        }
        assertTrue("waited for " + what, condition.getAsBoolean());
    }

    /** The reader's page template has loaded, as on a device; the reader then fills it. */
    public static WebView pageLoaded(AppDriver driver, int containerId) {
        WebView webView = (WebView) ((android.view.ViewGroup) driver.current().findViewById(containerId)).getChildAt(0);
        ShadowWebView shadow = shadowOf(webView);
        shadow.getWebViewClient().onPageFinished(webView, shadow.getLastLoadedUrl());
        driver.settle();
        return webView;
    }

    /** Whether the reader gave its page a script call that holds all the given texts. */
    public static boolean pageGot(WebView webView, String... texts) {
        for (String url : ((RecordingWebView) Shadow.extract(webView)).loaded) {
            boolean all = true;
            for (String text : texts) {
                all &= url.contains(text);
            }
            if (all) {
                return true;
            }
        }
        return false;
    }

    /** Night mode from the reader's 更多 sheet; the sheet 更多 opens next is dimmed, its window only as tall as its entries. */
    public static void nightSheetFitsItsEntries(AppDriver driver, Activity reader) {
        driver.touch("更多");
        driver.tap("夜间模式");
        driver.touch("更多");
        ScreensSupport.dimsItsEntries(shadowOf(reader.getApplication()).getLatestPopupWindow());
    }

    /** A WebView that keeps every address and script it is given (the tests that read pages use it). */
    @Implements(WebView.class)
    public static class RecordingWebView extends ShadowWebView {
        final List<String> loaded = new ArrayList<>();

        @Implementation
        @Override
        protected void loadUrl(String url) {
            loaded.add(url);
            super.loadUrl(url);
        }
    }

    /** Signs in with Weibo from the home screen's personal drawer, answering the sync question. */
    public static void signInWithWeibo(AppDriver driver) {
        Activity home = driver.current();
        driver.tap("userhead");
        assertTrue(driver.current() instanceof LoginListActivity);
        driver.tap("login_weibo");
        waitUntil(driver, "the Weibo sign-in", () -> driver.current() == home || driver.find("同步") != null);
        if (driver.current() != home) {
            driver.tap("取消");
        }
        waitUntil(driver, "the return home", () -> driver.current() == home);
    }
}
