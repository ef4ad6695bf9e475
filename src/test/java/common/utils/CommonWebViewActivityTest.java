package common.utils;

import android.app.Activity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.bravero.browser.foundation.WebViewEx;
import com.bravero.module.wemedia.WemediaTestSupport;
import com.bravero.resources.AppResources;

import common.utils.browser.feature.feature_reporter.ReporterJsBridge;

import driver.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The web screen opens a page of the stand-in server in the app's browser, whose features hear
 * the engine's callbacks: the page title becomes the screen's title, an app link is taken from
 * the WebView, and back leaves the screen once the page has no history.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CommonWebViewActivityTest {
    @After
    public void awaitAppStart() throws InterruptedException {
        AppStartSupport.awaitBackgroundStart();
    }

    private AppDriver driver;
    private String url;

    @Before
    public void setUp() throws Exception {
        StandInServer.startDefault();
        driver = new AppDriver();
        url = StandInServer.url() + "/page/hello";
    }

    static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void opensThePageAndFollowsItsTitleAndLinks() {
        CommonWebViewActivity.start(RuntimeEnvironment.getApplication(), url);
        driver.settle();
        Activity activity = driver.current();
        assertTrue(activity instanceof CommonWebViewActivity);

        WebViewEx webView = find(activity.getWindow().getDecorView(), WebViewEx.class);
        assertEquals(url, shadowOf((WebView) webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getUserAgentString().contains("|android|"));

        // The engine reports the page's title; the title feature shows it on the screen.
        shadowOf((WebView) webView).getWebChromeClient().onReceivedTitle(webView, "hello");
        assertEquals("hello", String.valueOf(activity.getTitle()));

        // A web link stays in the WebView; an app link is taken over by the app and run.
        assertFalse(shadowOf((WebView) webView).getWebViewClient().shouldOverrideUrlLoading(webView, url + "2"));
        assertTrue(shadowOf((WebView) webView).getWebViewClient().shouldOverrideUrlLoading(webView, "btime://v1/function/toast?msg=来自网页"));
        driver.settle();
        assertEquals("来自网页", ShadowToast.getTextOfLatestToast());

        driver.back();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aPageWithItsOwnBarOpensWithoutTheToolbar() {
        CommonWebViewActivity.start(RuntimeEnvironment.getApplication(), url, CommonWebViewActivity.TYPE_NO_TOOLBAR);
        driver.settle();
        Toolbar toolbar = find(driver.current().getWindow().getDecorView(), Toolbar.class);
        assertEquals(View.GONE, toolbar.getVisibility());
        assertEquals(url, shadowOf((WebView) find(driver.current().getWindow().getDecorView(), WebViewEx.class)).getLastLoadedUrl());
    }

    @Test
    public void thePageHidesItsProgressThroughTheReporterFromTheScriptThread() throws Exception {
        CommonWebViewActivity.start(RuntimeEnvironment.getApplication(), url);
        driver.settle();
        Activity activity = driver.current();
        ReporterJsBridge reporter = (ReporterJsBridge) shadowOf((WebView) find(activity.getWindow().getDecorView(), WebViewEx.class)).getJavascriptInterface("$_reporter");
        // A bridge added with addJavascriptInterface is called on the WebView's script thread.
        Throwable[] failure = new Throwable[1];
        Thread script = new Thread(() -> {
            try {
                reporter.finishWebview("{\"status\":0}");
            } catch (Throwable e) {
                failure[0] = e;
            }
        });
        script.start();
        script.join();
        driver.settle();
        assertNull(failure[0]);
        assertEquals(View.GONE, activity.findViewById(AppResources.Id.progress_bar).getVisibility());
    }

    @Test
    public void theSignedInUserGoesAsCookiesOnlyToTheAppsServer() throws Exception {
        WemediaTestSupport.signIn("10001");
        String outside = "https://news.example.org/story";
        CommonWebViewActivity.start(RuntimeEnvironment.getApplication(), outside);
        CommonWebViewActivity.start(RuntimeEnvironment.getApplication(), url);
        driver.settle();
        String own = CookieManager.getInstance().getCookie(url);
        assertTrue(own, own.contains("uid=10001"));
        assertNull(CookieManager.getInstance().getCookie(outside));
    }
}
