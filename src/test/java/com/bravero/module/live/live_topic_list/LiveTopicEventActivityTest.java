package com.bravero.module.live.live_topic_list;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.bravero.common_recyclerview_adapter.view_object.ViewObject;
import com.bravero.module.live.LiveTestSupport;
import com.bravero.module.live.live_record.LiveRecordActivity;

import common.utils.common_collection_view.CommonCollectionView;
import common.utils.model.RefactorNewsItemModel;
import driver.AppDriver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A topic's event page: its hot lives and its new ones in two tabs; "join" goes live with the topic. */
@RunWith(RobolectricTestRunner.class)
public class LiveTopicEventActivityTest {

    @Before
    public void giveTheDeviceACamera() {
        LiveTestSupport.giveTheDeviceACamera();
    }

    @Test
    public void hotAndNewTabsListTheTopicsLivesAndJoinGoesLiveWithIt() throws Exception {
        AppDriver driver = LiveTestSupport.startApp();
        LiveTestSupport.signIn("10001");
        LiveTestSupport.openRoute(driver, "live_topic_event", "topic_id", "t1");
        assertTrue(driver.current() instanceof LiveTopicEventActivity);
        FragmentActivity page = (FragmentActivity) driver.current();
        assertTrue(LiveTestSupport.waitUntil(driver, () -> titles(page, "1").size() == 1 && titles(page, "2").size() == 3));
        assertEquals("[城市早间新闻直播]", titles(page, "1").toString());
        assertTrue(titles(page, "2").contains("晚间访谈预告"));
        // The time a live started shows relative to now, not as the seconds the server sends.
        assertTrue(LiveTestSupport.waitUntil(driver, () -> driver.find("tv_time") != null));
        assertFalse(String.valueOf(((TextView) driver.find("tv_time")).getText()).matches("\\d+"));

        driver.tap("参加");
        assertTrue(driver.current() instanceof LiveRecordActivity);
        assertEquals("t1", driver.current().getIntent().getStringExtra("topic_id"));
        assertEquals("#城市生活#", String.valueOf(((TextView) driver.find("topics_text")).getText()));
    }

    /** The titles the tab of that type lists. */
    private static List<String> titles(FragmentActivity page, String type) {
        List<String> titles = new ArrayList<>();
        for (Fragment tab : page.getSupportFragmentManager().getFragments()) {
            if (!(tab instanceof TopicListFragment) || !type.equals(tab.getArguments().getString("type")) || tab.getView() == null) continue;
            CommonCollectionView list = (CommonCollectionView) tab.getView().findViewById(com.bravero.module.live.R.id.collection_view);
            for (Object item : list.getAdapter().getItems()) {
                Object data = ((ViewObject<?>) item).getData();
                if (data instanceof RefactorNewsItemModel) titles.add(((RefactorNewsItemModel) data).getData().getTitle());
            }
        }
        return titles;
    }
}
