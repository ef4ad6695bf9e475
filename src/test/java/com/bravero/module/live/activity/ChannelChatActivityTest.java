package com.bravero.module.live.activity;

import com.bravero.common.imsdk.chat.ChatRoomManager;
import com.bravero.module.live.ChatTestClient;
import com.bravero.module.live.LiveTestSupport;

import driver.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

/** Two people in a channel's chat room: each sees what the other writes. */
@RunWith(RobolectricTestRunner.class)
public class ChannelChatActivityTest {

    @Test
    public void chatsWithAnotherClient() throws Exception {
        AppDriver driver = LiveTestSupport.startApp();
        LiveTestSupport.signIn("10001");
        LiveTestSupport.openRoute(driver, "channel_chat", "live_id", "news_chat");
        assertTrue(LiveTestSupport.waitUntil(driver, () -> ChatRoomManager.getRoom("news_chat") != null
                && ChatRoomManager.getRoom("news_chat").getMember() != null));

        ChatTestClient other = new ChatTestClient();
        other.request("login", "{\"room_id\":\"news_chat\",\"mid\":\"other\"}");
        other.request("sendMsg", "{\"room_id\":\"news_chat\",\"type\":1,\"content\":\"有人在吗\",\"mid\":\"other\",\"ext\":\"\"}");
        assertTrue(LiveTestSupport.waitUntil(driver, () -> driver.find("有人在吗") != null));

        driver.tap("xpl_btn");
        assertTrue(driver.type("et_reply", "我在"));
        driver.tap("tv_send");
        assertTrue(LiveTestSupport.waitUntil(driver, () -> other.received.stream().anyMatch(
                line -> line.startsWith("pushSendMsg") && line.contains("我在"))));
    }
}
