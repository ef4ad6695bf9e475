package com.so.news.kandian.activity;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.so.news.R;
import com.so.news.kandian.KandianSupport;
import com.so.news.prefs.AppPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;

import driver.AppDriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = KandianSupport.RecordingWebView.class)
public class DailyDetailActivityTest {

    @Test
    public void readsAKandianArticleWithItsRelatedNewsVideoAndMoreMenu() throws Exception {
        AppDriver driver = KandianSupport.dailyPage();
        driver.tap("城市夜跑成为新风尚");
        assertTrue(driver.current() instanceof DailyDetailActivity);
        DailyDetailActivity reader = (DailyDetailActivity) driver.current();
        WebView page = KandianSupport.pageLoaded(driver, R.id.container);
        KandianSupport.waitUntil(driver, "the article", () -> KandianSupport.pageGot(page,
                "$ContentRender.renderArticle(", "城市夜跑成为新风尚", "专家提醒"));
        // the related news of its topic
        KandianSupport.waitUntil(driver, "the related news", () -> KandianSupport.pageGot(page,
                "RelatedRender.renderRelated(", "周末去哪儿：城郊花海开放"));

        // the page's video button plays the video in place, on the player
        ((DailyDetailActivity) shadowOf(page).getJavascriptInterface("$_video"))
                .OnClickVideo(URLEncoder.encode("http://video.news.example/k01.mp4", "UTF-8"));
        driver.settle();
        Dialog traffic = ShadowDialog.getLatestDialog();
        if (traffic != null && traffic.isShowing()) {
            driver.tap(reader.getString(R.string.traffic_play));
        }
        KandianSupport.waitUntil(driver, "the video", () -> DailyDetailActivity.detailVideoView != null
                && DailyDetailActivity.detailVideoView.isPlay());
        assertTrue(DailyDetailActivity.detailVideoView.isShown());

        // the more menu: the largest text size, for this page and the next
        driver.tap("更多");
        PopupWindow menu = shadowOf(reader.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        menu.getContentView().findViewById(R.id.global_setting_large_layout).performClick();
        driver.settle();
        assertEquals(3, AppPrefs.getFontSize(reader));
        assertTrue(KandianSupport.pageGot(page, "adjustFontSize('big')"));
        KandianSupport.nightSheetFitsItsEntries(driver, reader);
    }

    @Test
    public void leavingTheArticleWhileItsRelatedNewsAreStillComingClosesIt() throws Exception {
        AppDriver driver = KandianSupport.dailyPage();
        driver.tap("城市夜跑成为新风尚");
        DailyDetailActivity reader = (DailyDetailActivity) driver.current();
        WebView page = KandianSupport.pageLoaded(driver, R.id.container);
        // the article comes, the reader asks for its related news, and the user leaves at once
        for (int waited = 0; waited < 10000 && !KandianSupport.pageGot(page, "$ContentRender.renderArticle("); waited += 5) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
        driver.tap("base_back");
        driver.waitFor(2000);
        assertTrue(reader.isDestroyed());
    }

    @Test
    public void aSignedInReaderKeepsTheArticleAmongTheFavourites() throws Exception {
        AppDriver driver = KandianSupport.home();
        KandianSupport.signInWithWeibo(driver);
        ((ViewPager) driver.current().findViewById(R.id.main_viewpager)).setCurrentItem(1);
        KandianSupport.waitUntil(driver, "the daily list", () -> driver.find("城市夜跑成为新风尚") != null);
        driver.tap("城市夜跑成为新风尚");
        DailyDetailActivity reader = (DailyDetailActivity) driver.current();
        KandianSupport.pageLoaded(driver, R.id.container);

        driver.tap("更多");
        shadowOf(reader.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.add_favorite_layout).performClick();
        KandianSupport.waitUntil(driver, "the server's answer", () -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        driver.tap("更多");
        TextView favourite = (TextView) shadowOf(reader.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.shoucang_text);
        assertEquals("取消收藏", String.valueOf(favourite.getText()));
    }
}
