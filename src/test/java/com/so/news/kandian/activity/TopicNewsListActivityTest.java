package com.so.news.kandian.activity;

import android.widget.TextView;

import com.so.news.R;
import com.so.news.kandian.KandianSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import driver.AppDriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TopicNewsListActivityTest {

    @Test
    public void aTopicListsItsNewsTakesADiggAndOpensItsComments() throws Exception {
        AppDriver driver = KandianSupport.dailyPage();
        driver.tap("#夜跑#");
        assertTrue(driver.current() instanceof TopicNewsListActivity);
        // the leading item, the news attached to it, then the topic's other items
        KandianSupport.waitUntil(driver, "the topic's news", () -> driver.find("夜跑装备怎么选") != null);
        android.support.v7.widget.RecyclerView list = (android.support.v7.widget.RecyclerView) driver.current()
                .findViewById(R.id.recycler_view);
        assertEquals(5 + 1, list.getAdapter().getItemCount());

        TextView diggs = (TextView) driver.current().findViewById(R.id.image_ding_tv);
        assertEquals("12", diggs.getText().toString());
        driver.tap("image_ding");
        assertEquals("13", diggs.getText().toString());
        assertTrue(diggs.isSelected());

        driver.tap("rl_cmt");
        assertTrue(driver.current() instanceof TopicCommentActivity);
        assertNotNull(driver.find("#夜跑#"));
        KandianSupport.waitUntil(driver, "the topic's comments", () -> driver.find("还没有评论，快来抢沙发") != null);

        // the server counted the digg: after a refresh of the list the topic shows its count
        driver.back();
        driver.back();
        driver.tap("image_store");
        driver.waitFor(1000);
        driver.tap("#夜跑#");
        diggs = (TextView) driver.current().findViewById(R.id.image_ding_tv);
        assertEquals("13", diggs.getText().toString());
    }
}
