package com.so.news.kandian.activity;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.so.news.R;
import com.so.news.kandian.KandianSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import driver.AppDriver;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = KandianSupport.RecordingWebView.class)
public class NewsDetailActivityTest {

    /** The shown text view under a view that reads exactly the text. */
    static View text(View view, String text) {
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText())) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = text(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void readsANewsArticleAttachedToAKandianRowWithItsComments() throws Exception {
        AppDriver driver = KandianSupport.dailyPage();
        // the news a kandian row carries is an article of the news server
        View row = text(driver.current().findViewById(R.id.main_viewpager), "夜跑装备怎么选");
        text((View) row.getParent(), "城市地铁新线路开通试运营").performClick();
        driver.settle();
        assertTrue(driver.current() instanceof NewsDetailActivity);
        WebView page = KandianSupport.pageLoaded(driver, R.id.webview_layout);
        KandianSupport.waitUntil(driver, "the article", () -> KandianSupport.pageGot(page,
                "$ContentRender.renderArticle(", "城市地铁新线路开通试运营。"));
        KandianSupport.waitUntil(driver, "its comments", () -> KandianSupport.pageGot(page,
                "$ContentRender.renderComment(", "\"time\":[]"));
        KandianSupport.nightSheetFitsItsEntries(driver, driver.current());
    }
}
