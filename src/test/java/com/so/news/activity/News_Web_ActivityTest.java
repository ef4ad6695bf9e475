package com.so.news.activity;

import android.webkit.WebView;
import android.widget.PopupWindow;

import com.so.news.R;
import com.so.news.prefs.AppPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import org.robolectric.shadows.ShadowToast;

import java.util.List;

import driver.AppDriver;

import static com.so.news.activity.ScreensSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = RecordingWebView.class)
public class News_Web_ActivityTest {

    private static WebView webView(News_Web_Activity activity) {
        return activity.mWebView;
    }

    @Test
    public void anArticleShowsWithItsRelatedNewsAndCanBeFavoredAndDigged() throws Exception {
        AppDriver driver = MainActivityTest.home();
        ScreensSupport.signInWithWeibo(driver);
        waitUntil(driver, "the first news", () -> driver.find("城市地铁新线路开通试运营") != null);
        driver.tap("城市地铁新线路开通试运营");
        News_Web_Activity article = (News_Web_Activity) driver.current();
        waitUntil(driver, "the article template", () -> shadowOf(webView(article)).getLastLoadedUrl() != null);
        assertEquals("file:///android_asset/index.html", shadowOf(webView(article)).getLastLoadedUrl());
        ScreensSupport.finishLoading(driver, webView(article));
        List<String> scripts = ScreensSupport.scripts(webView(article));
        assertTrue(scripts.get(0), scripts.get(0).startsWith("javascript:NewsRender.article(")
                && scripts.get(0).contains("城市地铁新线路开通试运营"));
        waitUntil(driver, "the related news", () -> ScreensSupport.scripts(webView(article)).stream()
                .anyMatch(s -> s.startsWith("javascript:NewsRender.relate(") && s.contains("多地迎来今冬首场降雪")));

        // favour it from the "more" sheet
        driver.tap("btn_more");
        PopupWindow more = shadowOf(article.getApplication()).getLatestPopupWindow();
        more.getContentView().findViewById(R.id.iv_fav).performClick();
        waitUntil(driver, "the favour", () -> article.getString(R.string.txt_favor_success)
                .equals(ShadowToast.getTextOfLatestToast()));

        // larger text and night mode from the same sheet
        driver.tap("btn_more");
        shadowOf(article.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_fontbig)
                .performClick();
        assertEquals(110, webView(article).getSettings().getTextZoom());
        driver.tap("btn_more");
        shadowOf(article.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_night_mode)
                .performClick();
        assertTrue(AppPrefs.isNightMode(article));
        // its overlay dims the whole reader and its 更多 sheet, and a touch still reaches 更多 under it
        ScreensSupport.dimsAndLetsTouchesThrough(driver, article, "btn_more");

        // the page's digg button calls the bridge; digging twice is refused
        Object bridge = shadowOf(webView(article)).getJavascriptInterface("news360");
        bridge.getClass().getMethod("digg").invoke(bridge);
        driver.waitFor(500);
        bridge.getClass().getMethod("digg").invoke(bridge);
        assertEquals("您已经顶过", ShadowToast.getTextOfLatestToast());
    }
}
