package com.bravero.common.imsdk.chat;

import android.support.v4.util.Pair;

import com.bravero.common.imsdk.model.ChatEmoji;
import com.bravero.common.imsdk.model.ChatMsg;
import com.bravero.common.imsdk.model.ChatUser;
import com.bravero.common.imsdk.model.LiveFinish;
import com.bravero.common.imsdk.model.SubtitleItem;
import com.bravero.log2.Logger2;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** Which pushes of the chat server reach a room's listener, and how. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ChatRoomManagerTest {
    private final List<String> heard = new ArrayList<>();

    @Before
    public void setUp() {
        Logger2.init("test");
    }

    @After
    public void tearDown() {
        ChatRoomManager.clearRooms();
    }

    @Test
    public void pushesReachTheRoomExceptOwnEchoesAndOtherChats() throws Exception {
        ChatUser owner = new ChatUser();
        owner.setUser_id("10002");
        ChatRoomManager.joinRoom("r1", "room", "", owner, false);
        ChatUser member = new ChatUser();
        member.setUser_id("20001");
        ChatRoomManager.getRoom("r1").setMember(member);
        ChatRoomManager.subscribeWithOptions("r1", new Recorder(), false, false);
        String sender = ",\"sender\":{\"user_id\":\"30003\",\"nick_name\":\"viewer\"}";

        push("pushSendMsg", "{\"chat_type\":1,\"room_id\":\"r1\",\"msg_id\":7,\"type\":\"1\",\"content\":\"hello\",\"mid\":\"x\"" + sender + "}");
        push("pushSendMsg", "{\"chat_type\":1,\"room_id\":\"r1\",\"msg_id\":8,\"content\":\"echo\",\"mid\":\"" + ChatRoomManager.appVersion + "\"" + sender + "}");
        push("pushSendMsg", "{\"chat_type\":2,\"room_id\":\"r1\",\"msg_id\":9,\"content\":\"other chat\"" + sender + "}");
        push("pushCommand", "{\"chat_type\":1,\"room_id\":\"r1\",\"type\":\"11\",\"receive_id\":\"555,20001\"" + sender + "}");
        push("pushCommand", "{\"chat_type\":1,\"room_id\":\"r1\",\"type\":\"11\",\"receive_id\":\"555\"" + sender + "}");
        push("pushLogin", "{\"chat_type\":1,\"room_id\":\"r1\",\"online_text\":\"3人在线\",\"user_id\":\"30003\",\"nick_name\":\"viewer\"}");

        assertEquals("[message hello, removed 20001, enter 3人在线 viewer]", heard.toString());
        assertEquals(7, ChatRoomManager.getRoom("r1").lastEndId);
    }

    @Test
    public void secondJoinKeepsTheRoomAndItsListenerUntilBothLeave() throws Exception {
        ChatUser owner = new ChatUser();
        owner.setUser_id("10002");
        ChatRoomManager.joinRoom("r1", "room", "", owner, false);
        ChatRoomManager.subscribeWithOptions("r1", new Recorder(), false, false);
        ChatRoomManager.joinRoom("r1", "room", "", owner, false);
        ChatRoomManager.leaveRoom("r1");

        push("pushSendMsg", "{\"chat_type\":1,\"room_id\":\"r1\",\"msg_id\":7,\"type\":\"1\",\"content\":\"hello\",\"mid\":\"x\",\"sender\":{\"user_id\":\"30003\"}}");

        assertEquals("[message hello]", heard.toString());
    }

    private static void push(String method, String json) throws Exception {
        ChatRoomManager.dispatchPushEvent(new Pair<>(method, new JSONObject(json)));
    }

    private class Recorder implements ChatListener {
        @Override public void onEmoji(ChatEmoji emoji) { heard.add("emoji"); }
        @Override public void onMessage(ChatMsg chatMsg) { heard.add("message " + chatMsg.getContent()); }
        @Override public void onLiveFinish(LiveFinish air) { heard.add("finish"); }
        @Override public void onSubtitle(SubtitleItem subtitle) { heard.add("subtitle"); }
        @Override public void onFansUpdate(String fans) { heard.add("fans"); }
        @Override public void onUserEnter(String onlineNum, ChatUser user) { heard.add("enter " + onlineNum + " " + user.getNick_name()); }
        @Override public void onOnlineUpdate(String roomId, String onlineNum, List<ChatUser> onlineUsers) { heard.add("online"); }
        @Override public void onReceiverIds(List<Integer> ids) { heard.add("deleted"); }
        @Override public void onMemberRemoved(String userId) { heard.add("removed " + userId); }
        @Override public void onUserLeave(String onlineNum, ChatUser user) { heard.add("leave"); }
        @Override public void onLogin(String login, String userId) { heard.add("login"); }
    }
}
