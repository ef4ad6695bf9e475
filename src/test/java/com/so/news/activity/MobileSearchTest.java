package com.so.news.activity;

import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.so.news.R;
import com.so.news.prefs.AppPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import driver.AppDriver;

import static com.so.news.activity.ScreensSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The hot-search drawer, suggestions as one types, the result tabs and the search history. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = RecordingWebView.class)
public class MobileSearchTest {

    @Test
    public void aHotWordSearchesTheWebAndTheTabsSwitchTheResults() throws Exception {
        AppDriver driver = ScreensSupport.home();
        driver.tap("search");
        View drawer = driver.current().findViewById(R.id.search_hot_fragment);
        // the drawer shows nine of the ten hot words, drawn at random
        TextView hot = (TextView) drawer.findViewById(R.id.text_1);
        waitUntil(driver, "the hot words", () -> hot.getText().length() > 0);
        String word = hot.getText().toString();
        ScreensSupport.tapView(driver, hot);
        waitUntil(driver, "the results", () -> driver.current() instanceof MobileWebActivity);
        MobileWebActivity results = (MobileWebActivity) driver.current();
        String web = shadowOf(results.mWebView).getLastLoadedUrl();
        assertTrue(web, web.startsWith("https://m.search.example/s?src=newsapp&mso_app=1&offset=0&q=" + Uri.encode(word) + "&uid="));
        assertTrue(web, web.endsWith("&from=newsapp_hot"));
        driver.tap("新闻");
        assertTrue(shadowOf(results.mWebView).getLastLoadedUrl()
                .startsWith("https://m.news.search.example/ns?src=newsapp&pn=1&app=1&offset=0&q=" + Uri.encode(word)));
        driver.tap("问答");
        assertTrue(shadowOf(results.mWebView).getLastLoadedUrl()
                .startsWith("https://m.wenda.search.example/search/?src=newsapp&offset=0&q=" + Uri.encode(word)));
        assertEquals(word, AppPrefs.getSearchHistory(results)[0]);
    }

    @Test
    public void typingSuggestsWordsAndTheSearchScreenKeepsTheHistory() throws Exception {
        AppDriver driver = ScreensSupport.home();
        driver.tap("search");
        driver.type("search_content", "马拉");
        ListView suggestions = (ListView) driver.current().findViewById(R.id.search_list);
        waitUntil(driver, "the suggestions", () -> suggestions.getVisibility() == View.VISIBLE
                && suggestions.getAdapter() != null && suggestions.getAdapter().getCount() > 0 && suggestions.getHeight() > 0);
        assertEquals("马拉松", suggestions.getAdapter().getItem(0).toString());
        suggestions.getAdapter().getView(0, null, suggestions).performClick();
        driver.settle();
        waitUntil(driver, "the results", () -> driver.current() instanceof MobileWebActivity);
        driver.back();
        driver.tap("搜新闻");
        assertTrue(shadowOf(((MobileWebActivity) driver.current()).mWebView).getLastLoadedUrl()
                .startsWith("https://m.news.search.example/ns?src=newsapp&pn=1&app=1&offset=0&q=" + Uri.encode("马拉")));
        driver.back();

        driver.open(new android.content.Intent(driver.current(), MobileSearchActivity.class));
        waitUntil(driver, "the history", () -> driver.find("马拉松") != null);
        assertTrue(((TextView) driver.find("马拉松")).isShown());
    }

    @Test
    public void aKeywordWithAnAmpersandStaysOneQueryValue() throws Exception {
        AppDriver driver = ScreensSupport.home();
        driver.open(new android.content.Intent(driver.current(), MobileWebActivity.class).putExtra("keywords", "R&D"));
        String url = shadowOf(((MobileWebActivity) driver.current()).mWebView).getLastLoadedUrl();
        assertTrue(url, url.contains("&q=R%26D&uid="));
    }
}
