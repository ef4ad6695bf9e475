package com.bravero.module.info.subscribed_channels;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bravero.module.info.R;
import com.bravero.router.Router;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import common.utils.channel.ChannelManager;
import common.utils.eventbus.QEventBus;
import common.utils.eventbus.news.NewsEvents;
import common.utils.model.Channel;
import driver.AppDriver;

import static com.bravero.module.info.InfoTestSupport.get;
import static com.bravero.module.info.InfoTestSupport.openRoute;
import static com.bravero.module.info.InfoTestSupport.resetChannels;
import static com.bravero.module.info.InfoTestSupport.server;
import static com.bravero.module.info.InfoTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Managing the subscribed channels: reorder, remove, add from the recommend tab, synced when the screen closes. */
@RunWith(RobolectricTestRunner.class)
public class SubscribedChannelsActivityTest {
    private final AppDriver driver = new AppDriver();
    private final List<NewsEvents.ChannelChangedEvent> changes = new ArrayList<>();
    private boolean loaded;

    public void onEventMainThread(NewsEvents.ChannelChangedEvent event) {
        changes.add(event);
    }

    @Before
    public void setUp() throws Exception {
        server();
        resetChannels();
        ChannelManager.loadChannels(() -> loaded = true, () -> loaded = true);
        waitUntil(driver, "the channels", () -> loaded && !ChannelManager.getChannelsByTag("1").isEmpty());
        ChannelManager.saveSubscribed(ChannelManager.getChannelsByTag("1"));
        QEventBus.getEventBus().register(this);
        Bundle bundle = new Bundle();
        bundle.putString("currentCid", "toutiao");
        openRoute(driver, "info", "subscribed_channels", bundle);
        waitUntil(driver, "the grid", () -> adapter() != null && adapter().getItemCount() > 0);
    }

    @After
    public void tearDown() throws Exception {
        QEventBus.getEventBus().unregister(this);
        resetChannels();
    }

    /** The toolbar's back arrow, which closes the screen. */
    private void closeWithTheToolbar() throws Exception {
        android.support.v7.widget.Toolbar toolbar = (android.support.v7.widget.Toolbar) driver.current().findViewById(R.id.toolbar);
        java.lang.reflect.Field button = android.support.v7.widget.Toolbar.class.getDeclaredField("mNavButtonView");
        button.setAccessible(true);
        ((View) button.get(toolbar)).performClick();
        driver.settle();
        assertEquals(null, driver.current());
    }

    private NewsChannelRVAdapter adapter() {
        RecyclerView grid = (RecyclerView) driver.current().findViewById(R.id.ordered_channel_recyclerView);
        return grid == null ? null : (NewsChannelRVAdapter) grid.getAdapter();
    }

    private List<String> cids() {
        List<String> cids = new ArrayList<>();
        for (Channel channel : adapter().getChannels()) cids.add(channel.getCid());
        return cids;
    }

    @Test
    public void reorderRemoveAndAddThenTheListIsSavedAndSynced() throws Exception {
        assertEquals(Arrays.asList("toutiao", "hot", "local", "video"), cids());
        adapter().onItemMove(1, 3);
        assertEquals(Arrays.asList("toutiao", "local", "video", "hot"), cids());

        driver.tap("编辑");
        assertTrue(adapter().isEditMode());
        driver.tap("本地");
        assertEquals(Arrays.asList("toutiao", "video", "hot"), cids());

        driver.tap("科技");
        assertEquals(Arrays.asList("toutiao", "video", "hot", "tech"), cids());

        driver.back();
        assertFalse(adapter().isEditMode());
        closeWithTheToolbar();
        List<String> saved = new ArrayList<>();
        for (Channel channel : ChannelManager.getSubscribedChannels()) saved.add(channel.getCid());
        assertEquals(Arrays.asList("toutiao", "video", "hot", "tech"), saved);
        assertEquals(1, changes.size());
        assertTrue(changes.get(0).isUpdate);
        waitUntil(driver, "the sync", () -> serverSubscription().equals(Arrays.asList("hot", "tech", "toutiao", "video")));
    }

    /** The channels the server keeps as subscribed (tag "1" of its catalogue). */
    private static List<String> serverSubscription() {
        try {
            List<String> cids = new ArrayList<>();
            JsonObject reply = new JsonParser().parse(get("/channel/getChannel?key=")).getAsJsonObject();
            for (JsonElement tag : reply.getAsJsonObject("data").getAsJsonArray("channel")) {
                if (!"1".equals(tag.getAsJsonObject().get("tag").getAsString())) continue;
                for (JsonElement channel : tag.getAsJsonObject().getAsJsonArray("list")) cids.add(channel.getAsJsonObject().get("cid").getAsString());
            }
            return cids;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void fixedChannelsStayAndAnUnchangedListClosesWithoutAChange() throws Exception {
        View.OnLongClickListener longPress = ItemLongClickListener.create(adapter());
        longPress.onLongClick(driver.current().findViewById(R.id.ordered_channel_recyclerView));
        assertTrue(adapter().isEditMode());
        RecyclerView grid = (RecyclerView) driver.current().findViewById(R.id.ordered_channel_recyclerView);
        grid.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.AT_MOST));
        grid.layout(0, 0, 720, 1200);
        assertEquals(View.GONE, grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.subscribed_channel_delete).getVisibility());
        assertEquals(View.VISIBLE, grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.subscribed_channel_delete).getVisibility());
        driver.tap("头条");
        assertEquals(Arrays.asList("toutiao", "hot", "local", "video"), cids());

        driver.back();
        closeWithTheToolbar();
        assertTrue(changes.isEmpty());
    }
}
