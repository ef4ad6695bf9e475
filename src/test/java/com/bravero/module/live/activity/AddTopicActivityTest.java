package com.bravero.module.live.activity;

import android.widget.TextView;

import com.bravero.module.live.LiveTestSupport;
import com.bravero.module.live.live_record.LiveRecordActivity;

import driver.AppDriver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Adding a topic on the go-live screen: the hot topics are listed, the one chosen is the live's topic. */
@RunWith(RobolectricTestRunner.class)
public class AddTopicActivityTest {

    @Before
    public void giveTheDeviceACamera() {
        LiveTestSupport.giveTheDeviceACamera();
    }

    @Test
    public void aChosenHotTopicIsAddedToTheLive() throws Exception {
        AppDriver driver = LiveTestSupport.startApp();
        LiveTestSupport.signIn("10002");
        LiveTestSupport.openRoute(driver, "live_record");
        assertTrue(driver.current() instanceof LiveRecordActivity);

        driver.tap("add_topic_btn");
        assertTrue(driver.current() instanceof AddTopicActivity);
        assertTrue(LiveTestSupport.waitUntil(driver, () -> driver.find("# 城市生活") != null && driver.find("# 交通") != null));

        driver.tap("# 体育");
        assertTrue(driver.current() instanceof LiveRecordActivity);
        assertEquals("#体育#", String.valueOf(((TextView) driver.find("topics_text")).getText()));
    }
}
