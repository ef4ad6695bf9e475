package com.so.news.kandian.activity;

import com.so.news.R;
import com.so.news.activity.LoginListActivity;
import com.so.news.activity.SendCommntActivity;
import com.so.news.kandian.KandianSupport;

import android.support.v4.view.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import driver.AppDriver;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = KandianSupport.RecordingWebView.class)
public class CommentActivityTest {

    @Test
    public void aSignedInReaderCommentsOnAKandianArticleAndTheCommentStays() throws Exception {
        AppDriver driver = KandianSupport.home();
        KandianSupport.signInWithWeibo(driver);
        ((ViewPager) driver.current().findViewById(R.id.main_viewpager)).setCurrentItem(1);
        KandianSupport.waitUntil(driver, "the daily list", () -> driver.find("一碗面里的城市记忆") != null);
        driver.tap("一碗面里的城市记忆");
        KandianSupport.pageLoaded(driver, R.id.container);
        driver.waitFor(1000);

        driver.tap("查看评论");
        assertTrue(driver.current() instanceof CommentActivity);
        KandianSupport.waitUntil(driver, "the empty list", () -> driver.find("还没有评论，快来抢沙发") != null);
        driver.tap("写评论");
        assertTrue(driver.current() instanceof SendCommntActivity);
        driver.type("content", "面馆的汤真香");
        driver.tap("right_btn");
        KandianSupport.waitUntil(driver, "the comment", () -> driver.current() instanceof CommentActivity
                && driver.find("面馆的汤真香") != null);

        // the server keeps it: the list opened again holds it
        driver.back();
        driver.tap("查看评论");
        KandianSupport.waitUntil(driver, "the list again", () -> driver.find("面馆的汤真香") != null);
        assertNotNull(driver.find(driver.current().getString(R.string.cmt_total, 1)));
    }

    @Test
    public void aReaderNotSignedInIsSentToSignInAndThenToTheEditor() throws Exception {
        AppDriver driver = KandianSupport.dailyPage();
        driver.tap("城市夜跑成为新风尚");
        KandianSupport.pageLoaded(driver, R.id.container);
        driver.waitFor(1000);
        driver.tap("查看评论");
        assertTrue(driver.current() instanceof CommentActivity);

        driver.tap("写评论");
        assertTrue(driver.current() instanceof LoginListActivity);
        driver.tap("login_weibo");
        KandianSupport.waitUntil(driver, "the sign-in", () -> !(driver.current() instanceof LoginListActivity)
                || driver.find("同步") != null);
        if (driver.current() instanceof LoginListActivity) {
            driver.tap("取消");
        }
        KandianSupport.waitUntil(driver, "the editor", () -> driver.current() instanceof SendCommntActivity);
    }
}
