package com.so.news.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.so.news.R;
import com.so.news.widget.image.TouchImagePager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import driver.AppDriver;

import static com.so.news.activity.ScreensSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The joke page, the photo sets with the full-screen viewer, and a source page in the browser. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = RecordingWebView.class)
public class ReadersTest {

    /** Taps the view of the list row that shows text (the row's own click target). */
    static void tapRow(AppDriver driver, String text, int target) {
        View row = driver.find(text);
        assertNotNull(text, row);
        while (!(row.getParent() instanceof AdapterView)) {
            row = (View) row.getParent();
        }
        row.findViewById(target).performClick();
        driver.settle();
    }

    @Test
    public void aJokeOpensOnItsPageAndIsFavored() throws Exception {
        AppDriver driver = ScreensSupport.home();
        ScreensSupport.signInWithWeibo(driver);
        driver.tap("搞笑");
        waitUntil(driver, "the jokes", () -> driver.find("程序员的键盘坏了，他说这是硬件问题。") != null);
        tapRow(driver, "程序员的键盘坏了，他说这是硬件问题。", R.id.news_list_clickview);
        Joke_Web_Activity joke = (Joke_Web_Activity) driver.current();
        waitUntil(driver, "the joke template", () -> shadowOf(joke.mWebView).getLastLoadedUrl() != null);
        ScreensSupport.finishLoading(driver, joke.mWebView);
        assertTrue(ScreensSupport.scripts(joke.mWebView).get(0).contains("程序员的键盘坏了"));
        driver.tap("favor");
        waitUntil(driver, "the favour", () -> joke.getString(R.string.txt_favor_success)
                .equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aPhotoSetPagesThroughItsPicturesAndOneOpensFullScreen() throws Exception {
        AppDriver driver = ScreensSupport.home();
        driver.tap("图片");
        waitUntil(driver, "the photo sets", () -> driver.find("山间云海") != null);
        tapRow(driver, "山间云海", R.id.clickview);
        AtlasActivity atlas = (AtlasActivity) driver.current();
        TouchImagePager pager = (TouchImagePager) atlas.findViewById(R.id.viewPager);
        waitUntil(driver, "the pictures", () -> pager.getAdapter() != null && pager.getAdapter().getCount() >= 3);
        assertEquals("/3", ((TextView) atlas.findViewById(R.id.count2)).getText().toString());
        pager.setCurrentItem(1);
        driver.settle();
        assertEquals("2", ((TextView) atlas.findViewById(R.id.count1)).getText().toString());
        assertTrue(((TextView) atlas.findViewById(R.id.summary)).getText().toString().contains("2/3"));

        // the article page's picture tap opens the full-screen viewer at that picture
        ArrayList<String> pictures = new ArrayList<>();
        pictures.add("http://img.news.example/img/640x427/3a7d44.png");
        pictures.add("http://img.news.example/img/640x427/223366.png");
        driver.open(new Intent(atlas, TouchImageActivity.class).putExtra("imgUrls", pictures).putExtra("imgIndex", 1));
        TouchImageActivity viewer = (TouchImageActivity) driver.current();
        assertEquals(1, ((TouchImagePager) viewer.findViewById(R.id.image_pager)).getCurrentItem());
    }

    @Test
    public void theArticleSourceOpensInTheBrowser() throws Exception {
        AppDriver driver = ScreensSupport.home();
        waitUntil(driver, "the feed", () -> driver.find("城市地铁新线路开通试运营") != null);
        driver.tap("城市地铁新线路开通试运营");
        News_Web_Activity article = (News_Web_Activity) driver.current();
        waitUntil(driver, "the article", () -> shadowOf(article.mWebView).getLastLoadedUrl() != null);
        ScreensSupport.finishLoading(driver, article.mWebView);
        Object bridge = shadowOf(article.mWebView).getJavascriptInterface("news360");
        bridge.getClass().getMethod("source").invoke(bridge);
        driver.settle();
        Web_Activity browser = (Web_Activity) driver.current();
        android.webkit.WebView page = ScreensSupport.webViewIn(browser.getWindow().getDecorView());
        assertEquals("http://news.example/domestic/1.html", shadowOf(page).getLastLoadedUrl());
    }
}
