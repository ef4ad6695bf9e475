package com.so.news.activity;

import android.widget.CheckBox;
import android.widget.TextView;

import com.so.news.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;

import driver.AppDriver;

import static com.so.news.activity.ScreensSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = RecordingWebView.class)
public class SendCommntActivityTest {

    @Test
    public void aCommentPostedFromTheArticleShowsThereAndIsReposted() throws Exception {
        AppDriver driver = ScreensSupport.home();
        ScreensSupport.signInWithWeibo(driver);
        waitUntil(driver, "the feed", () -> driver.find("城市地铁新线路开通试运营") != null);
        driver.tap("城市地铁新线路开通试运营");
        News_Web_Activity article = (News_Web_Activity) driver.current();
        waitUntil(driver, "the article", () -> shadowOf(article.mWebView).getLastLoadedUrl() != null);
        ScreensSupport.finishLoading(driver, article.mWebView);
        // the count the comment list brings is the one a posted comment adds to
        waitUntil(driver, "the comments", () -> ScreensSupport.scripts(article.mWebView).stream()
                .anyMatch(s -> s.startsWith("javascript:NewsRender.comment(")));

        driver.tap("btn_send");
        SendCommntActivity send = (SendCommntActivity) driver.current();
        assertFalse(send.findViewById(R.id.right_btn).isEnabled());
        driver.type("content", "写得很清楚");
        ((CheckBox) send.findViewById(R.id.isZhuanFa)).setChecked(true);
        driver.tap("right_btn");
        waitUntil(driver, "the return to the article", () -> driver.current() == article);
        assertEquals("1", ((TextView) article.findViewById(R.id.cmt_cnt)).getText().toString());
        assertTrue(ScreensSupport.scripts(article.mWebView).stream()
                .anyMatch(s -> s.startsWith("javascript:NewsRender.cmt_load(") && s.contains("写得很清楚")));
        String comments = ScreensSupport.server("/sonews/index.php?a=cmtshow&u="
                + URLEncoder.encode("http://news.example/domestic/1.html", "UTF-8"));
        assertTrue(comments, comments.contains("写得很清楚"));
        driver.waitFor(1000);
        assertTrue(!article.getString(R.string.weibo_share_fail).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void withoutASignInTheCommentButtonLeadsToTheLogin() throws Exception {
        AppDriver driver = ScreensSupport.home();
        waitUntil(driver, "the feed", () -> driver.find("城市地铁新线路开通试运营") != null);
        driver.tap("城市地铁新线路开通试运营");
        driver.tap("btn_send");
        assertTrue(driver.current() instanceof LoginListActivity);
    }
}
