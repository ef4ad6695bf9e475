package com.so.news.fragment;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.so.news.R;
import com.so.news.activity.CityQueryActivity;
import com.so.news.activity.MainActivity;
import com.so.news.activity.News_Web_Activity;
import com.so.news.activity.ScreensSupport;
import com.so.news.activity.RecordingWebView;
import com.so.news.activity.SpecificTopicWebActivity;
import com.so.news.activity.WorldCupActivity;
import com.so.news.model.News;
import com.so.news.utils.Constants;
import com.so.news.widget.PullRefreshView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import driver.AppDriver;

import static com.so.news.activity.ScreensSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = RecordingWebView.class)
public class ChannelPagesTest {

    /** The row of a list that shows this text. */
    static View row(AppDriver driver, String text) {
        View view = driver.find(text);
        assertNotNull(text, view);
        while (!(view.getParent() instanceof AdapterView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    static boolean listed(ListView list, String url) {
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof News && url.equals(((News) item).getU())) {
                return true;
            }
        }
        return false;
    }

    /** Taps a channel's tab and returns the view of its page. */
    static View page(AppDriver driver, String tab) {
        assertTrue("tab " + tab, driver.tap(tab));
        driver.waitFor(1000);
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) driver.current()
                .findViewById(R.id.main_viewpager);
        android.support.v4.app.Fragment page = (android.support.v4.app.Fragment) pager.getAdapter()
                .instantiateItem(pager, pager.getCurrentItem());
        return page.getView();
    }

    @Test
    public void aDislikedItemLeavesTheRecommendedFeed() throws Exception {
        AppDriver driver = ScreensSupport.home();
        ListView list = (ListView) driver.current().findViewById(R.id.news_listview);
        PullRefreshView refresh = (PullRefreshView) list.getParent();
        waitUntil(driver, "the refreshed feed",
                () -> ScreensSupport.textIn(list, "城市地铁新线路开通试运营") != null && !refresh.isRefreshing());
        assertTrue(listed(list, "http://news.example/domestic/1.html"));
        View row = ScreensSupport.textIn(list, "城市地铁新线路开通试运营");
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.news_item_dislike).performClick();
        PopupWindow popup = shadowOf(driver.current().getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(111).performClick();
        waitUntil(driver, "the item to go", () -> !listed(list, "http://news.example/domestic/1.html"));
    }

    @Test
    public void aRankedNewsOpensItsArticle() throws Exception {
        AppDriver driver = ScreensSupport.home();
        View page = page(driver, "排行");
        waitUntil(driver, "the ranking", () -> page.findViewById(R.id.rank_news_title) != null);
        TextView first = (TextView) page.findViewById(R.id.rank_news_title);
        ScreensSupport.tapView(driver, first);
        assertTrue(driver.current() instanceof News_Web_Activity);
        News opened = (News) driver.current().getIntent().getSerializableExtra("news");
        assertEquals("muti_img " + opened.getT(), first.getText().toString());
    }

    @Test
    public void aJokeIsDiggedOnceInItsList() throws Exception {
        AppDriver driver = ScreensSupport.home();
        View page = page(driver, "搞笑");
        waitUntil(driver, "the jokes", () -> driver.find("程序员的键盘坏了，他说这是硬件问题。") != null);
        View joke = row(driver, "程序员的键盘坏了，他说这是硬件问题。");
        joke.findViewById(R.id.news_list_listitem_ding).performClick();
        driver.settle();
        TextView count = (TextView) row(driver, "程序员的键盘坏了，他说这是硬件问题。").findViewById(R.id.ding_cnt);
        assertEquals("1", count.getText().toString());
        row(driver, "程序员的键盘坏了，他说这是硬件问题。").findViewById(R.id.news_list_listitem_ding).performClick();
        assertEquals("您已经顶过", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertNotNull(page);
    }

    @Test
    public void theLocalPageShowsTheWeatherOfTheChosenCity() throws Exception {
        AppDriver driver = ScreensSupport.home();
        page(driver, "北京");
        waitUntil(driver, "the weather", () -> {
            TextView temperature = (TextView) driver.find("local_Temperature");
            return temperature != null && temperature.getText().length() > 0;
        });
        assertEquals("北京", ((TextView) driver.find("local_city")).getText().toString());
        driver.tap("local_city");
        Activity picker = driver.current();
        assertTrue(picker instanceof CityQueryActivity);
        assertNull(driver.find("没有找到该城市"));
        driver.type("city_query_textview", "火星");
        assertNotNull(driver.find("没有找到该城市"));
        driver.type("city_query_textview", "");
        driver.tap("上海");
        waitUntil(driver, "the return home", () -> driver.current() instanceof MainActivity);
        waitUntil(driver, "the new city's weather",
                () -> "上海".equals(((TextView) driver.find("local_city")).getText().toString()));
    }

    @Test
    public void aHotTopicAndATopicHostItemOpenTheTopicScreen() throws Exception {
        AppDriver driver = ScreensSupport.home();
        View topics = page(driver, "专题");
        waitUntil(driver, "the topics", () -> ScreensSupport.textIn(topics, "各国共商减排") != null);
        // a topic row shows its title and its summary apart
        View topicRow = ScreensSupport.textIn(topics, "气候大会");
        Rect title = new Rect();
        Rect summary = new Rect();
        topicRow.getGlobalVisibleRect(title);
        ScreensSupport.textIn(topics, "各国共商减排").getGlobalVisibleRect(summary);
        assertFalse(title + " " + summary, Rect.intersects(title, summary));
        while (!(topicRow.getParent() instanceof AdapterView)) {
            topicRow = (View) topicRow.getParent();
        }
        topicRow.findViewById(R.id.topic_mid).performClick();
        driver.settle();
        SpecificTopicWebActivity topic = (SpecificTopicWebActivity) driver.current();
        android.webkit.WebView web = ScreensSupport.webViewIn(topic.getWindow().getDecorView());
        waitUntil(driver, "the topic page", () -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("会议动态"));
        // the page, which gets the news360 bridge, is fetched over https
        java.lang.reflect.Field address = SpecificTopicWebActivity.class.getDeclaredField("url");
        address.setAccessible(true);
        assertTrue((String) address.get(topic), ((String) address.get(topic)).startsWith("https://mtjapi.news.so.com/"));
        driver.back();

        // a list item whose address is on the topic host opens the same screen
        View domestic = page(driver, "国内");
        waitUntil(driver, "the topic item", () -> ScreensSupport.textIn(domestic, "专题：城市轨道交通建设") != null);
        assertTrue("http://mtjapi.news.so.com/index.php?a=topicpage&id=1".contains(Constants.TOPIC_HOST));
        View item = ScreensSupport.textIn(domestic, "专题：城市轨道交通建设");
        while (!(item.getParent() instanceof AdapterView)) {
            item = (View) item.getParent();
        }
        item.findViewById(R.id.news_list_item).performClick();
        driver.settle();
        assertTrue(driver.current() instanceof SpecificTopicWebActivity);
        // night mode from its 更多 sheet dims the screen and the sheet; 更多 under the overlay still opens the sheet
        driver.tap("more");
        driver.tap("night_mode_text");
        ScreensSupport.dimsAndLetsTouchesThrough(driver, driver.current(), "more");
    }

    @Test
    public void theWebChannelOpensWorldCupPagesThroughItsBridge() throws Exception {
        AppDriver driver = ScreensSupport.home();
        View page = page(driver, "世界杯");
        android.webkit.WebView web = ScreensSupport.webViewIn(page);
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/app/wc/index.html"));
        Object bridge = shadowOf(web).getJavascriptInterface("news360");
        bridge.getClass().getMethod("link", String.class, int.class).invoke(bridge,
                "http://portal.example/app/wc/match.html", 2);
        driver.settle();
        assertTrue(driver.current() instanceof WorldCupActivity);
        assertFalse(driver.current().isFinishing());
    }
}
