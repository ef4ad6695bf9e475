package com.bravero.module.live.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bravero.common.imsdk.chat.ChatRoomManager;
import com.bravero.common.imsdk.model.ChatMsg;
import com.bravero.module.live.ChatTestClient;
import com.bravero.module.live.LiveTestSupport;

import common.utils.common_collection_view.CommonCollectionView;

import driver.AppDriver;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A channel's chat room: two people chat, older pages load at the top, a muted member cannot write, emoji likes. */
@RunWith(RobolectricTestRunner.class)
public class ChannelChatActivityTest {

    @Test
    public void chatsWithAnotherClient() throws Exception {
        AppDriver driver = enter();

        ChatTestClient other = new ChatTestClient();
        other.request("login", "{\"room_id\":\"hot\",\"mid\":\"other\"}");
        other.request("sendMsg", "{\"room_id\":\"hot\",\"type\":1,\"content\":\"有人在吗\",\"mid\":\"other\",\"ext\":\"\"}");
        assertTrue(LiveTestSupport.waitUntil(driver, () -> driver.find("有人在吗") != null));

        driver.tap("xpl_btn");
        assertTrue(driver.type("et_reply", "我在"));
        driver.tap("tv_send");
        assertTrue(LiveTestSupport.waitUntil(driver, () -> other.received.stream().anyMatch(
                line -> line.startsWith("pushSendMsg") && line.contains("我在"))));
    }

    /** The room opens on its newest messages; scrolling up to the top loads the older page. */
    @Test
    public void loadsOlderMessagesAtTheTop() throws Exception {
        AppDriver driver = enter();
        CommonCollectionView list = (CommonCollectionView) driver.find("collection_view");
        assertTrue(LiveTestSupport.waitUntil(driver, () -> shown(list).contains("第18条：今天天气不错")));
        assertFalse(shown(list).contains("第1条：地铁新线开通了"));

        list.scrollToPosition(0, false);
        assertTrue(LiveTestSupport.waitUntil(driver, () -> shown(list).contains("第1条：地铁新线开通了")));
        assertEquals(1, shown(list).stream().filter("第18条：今天天气不错"::equals).count());
    }

    /** A member the host has muted cannot write: the server's refusal shows and the text stays to send later. */
    @Test
    public void mutedMemberCannotSend() throws Exception {
        AppDriver driver = enter();
        List<String> pushes = LiveTestSupport.pushesTo("hot");
        ChatTestClient host = new ChatTestClient();
        host.request("login", "{\"room_id\":\"hot\",\"user_id\":\"10002\",\"mid\":\"host\"}");
        host.request("speak", "{\"room_id\":\"hot\",\"user_id\":\"10001\",\"op\":\"0\"}");
        try {
            assertTrue(LiveTestSupport.waitUntil(driver, () -> host.replies().size() >= 2 && pushes.contains("onUserEnter")));
            driver.tap("xpl_btn");
            assertTrue(driver.type("et_reply", "禁言中说话"));
            driver.tap("tv_send");
            assertTrue(LiveTestSupport.waitUntil(driver, () -> "您已被禁言".equals(ShadowToast.getTextOfLatestToast())));
            assertEquals("禁言中说话", String.valueOf(((TextView) driver.find("et_reply")).getText()));
            assertFalse(host.received.stream().anyMatch(line -> line.contains("禁言中说话")));
        } finally {
            host.request("speak", "{\"room_id\":\"hot\",\"user_id\":\"10001\",\"op\":\"1\"}");
            assertTrue(LiveTestSupport.waitUntil(driver, () -> host.replies().size() >= 3));
        }
    }

    /** An emoji like goes to the others in the room; theirs float up here with the room's like count. */
    @Test
    public void sendsAndShowsEmojiLikes() throws Exception {
        AppDriver driver = enter();
        ChatTestClient other = new ChatTestClient();
        other.request("login", "{\"room_id\":\"hot\",\"mid\":\"other\"}");
        assertTrue(LiveTestSupport.waitUntil(driver, () -> !other.received.isEmpty()));

        driver.tap("iv_emoji2");
        assertTrue(LiveTestSupport.waitUntil(driver, () -> other.received.stream().anyMatch(
                line -> line.startsWith("pushLike") && line.contains("\"emoji_type\":2"))));

        List<View> floating = LiveTestSupport.childrenAddedTo((ViewGroup) driver.find("favor_layout"));
        List<String> pushes = LiveTestSupport.pushesTo("hot");
        int replies = other.replies().size();
        other.request("clickLike", "{\"room_id\":\"hot\",\"emoji_type\":3,\"mid\":\"other\"}");
        assertTrue(LiveTestSupport.waitUntil(driver, () -> pushes.contains("onEmoji") && other.replies().size() > replies));
        String reply = other.replies().get(replies);
        Matcher likes = Pattern.compile("\"like_num\":\"(\\d+)\"").matcher(reply);
        assertTrue(likes.find());
        assertEquals(likes.group(1), String.valueOf(((TextView) driver.find("zan_count")).getText()));
        assertEquals(1, floating.size());
    }

    /** Signed in, opens the channel chat room hot (the hot channel's chat) and waits until it has joined. */
    private static AppDriver enter() throws Exception {
        AppDriver driver = LiveTestSupport.startApp();
        LiveTestSupport.signIn("10001");
        LiveTestSupport.openRoute(driver, "channel_chat", "live_id", "hot");
        assertTrue(LiveTestSupport.waitUntil(driver, () -> ChatRoomManager.getRoom("hot") != null
                && ChatRoomManager.getRoom("hot").getMember() != null));
        return driver;
    }

    private static List<String> shown(CommonCollectionView list) {
        List<String> out = new ArrayList<>();
        for (Object each : list.getAdapter().getData()) {
            if (each instanceof ChatMsg) out.add(((ChatMsg) each).getContent());
        }
        return out;
    }
}
