package com.bravero.module.info.newsdetail;

import android.view.View;
import android.widget.TextView;

import com.bravero.module.info.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import common.utils.AppStartSupport;
import common.utils.prefs.ZanCache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** How the bottom bar shows its counts: comments in 万 above 10000, likes as a bubble above 999, a like adds one. */
@RunWith(RobolectricTestRunner.class)
public class NewsBottomBarLayoutTest {
    @After
    public void awaitAppStart() throws InterruptedException {
        AppStartSupport.awaitBackgroundStart();
    }

    @Test
    public void countsAreShortenedAndALikeAddsOne() {
        NewsBottomBarLayout bar = new NewsBottomBarLayout(RuntimeEnvironment.getApplication());
        bar.onFinishInflate();
        TextView comments = (TextView) bar.findViewById(R.id.cmt_count_red_tv);
        TextView likes = (TextView) bar.findViewById(R.id.zan_count);

        bar.setCommon(25999);
        assertEquals("2万", comments.getText().toString());
        bar.setCommon(10000);
        assertEquals("10000", comments.getText().toString());
        bar.setCommon(0);
        assertEquals(View.GONE, comments.getVisibility());

        bar.setZannum(1000);
        assertEquals("", likes.getText().toString());
        bar.setZannum(5);
        bar.setUrl("http://news.example/a/1.html");
        bar.addZan();
        assertEquals("6", likes.getText().toString());
        assertTrue(ZanCache.getInstance().getZanState("http://news.example/a/1.html"));
    }

    @Test
    public void aLikeAboveTheBubbleKeepsTheBubble() {
        NewsBottomBarLayout bar = new NewsBottomBarLayout(RuntimeEnvironment.getApplication());
        bar.onFinishInflate();
        bar.setUrl("http://news.example/a/2.html");
        bar.setZannum(1000);
        bar.addZan();
        assertEquals("", ((TextView) bar.findViewById(R.id.zan_count)).getText().toString());
    }
}
