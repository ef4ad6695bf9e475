package com.bravero.common.imsdk.room;

import com.bravero.common.imsdk.chat.ChatRoomManager;
import com.bravero.common.imsdk.model.ChatMsg;
import com.bravero.common.imsdk.model.ChatRoom;
import com.bravero.common.imsdk.model.ChatUser;

import com.bravero.log2.Logger2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** A page of chat history: its cursor, and what the first page leaves out. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ChatRoomApiTest {

    @Before
    public void setUp() {
        Logger2.init("test");
    }

    @After
    public void tearDown() {
        ChatRoomManager.clearRooms();
    }

    @Test
    public void historyPageMovesTheCursorAndDropsEchoesAndLiveMessages() {
        ChatUser owner = new ChatUser();
        owner.setUser_id("10002");
        ChatRoomManager.joinRoom("r1", "room", "", owner, false);
        ChatRoom room = ChatRoomManager.getRoom("r1");
        room.lastEndId = 30;
        List<String> pages = new ArrayList<>();
        String page = "{\"code\":\"0000\",\"data\":[" + message(31, "x") + "," + message(30, "x") + ","
                + message(29, ChatRoomManager.appVersion) + "," + message(28, "x") + "]}";

        ChatRoomApi.onHistoryPageResponse("r1", -1, (status, list) -> pages.add(status + " " + ids((List<ChatMsg>) list)), 0, "", page);
        ChatRoomApi.onHistoryPageResponse("r1", 28, (status, list) -> pages.add(status + " " + ids((List<ChatMsg>) list)), 0, "", page);
        ChatRoomApi.onHistoryPageResponse("r1", 28, (status, list) -> pages.add(status + " " + list), -1, "closed", "");

        assertEquals("[0 [28], 0 [31, 30, 28], -1 null]", pages.toString());
        assertEquals(28, room.lastStartId);
    }

    @Test
    public void refusedHistoryReplyEndsTheObservable() {
        rx.subjects.SerializedSubject subject = new rx.subjects.SerializedSubject<>(rx.subjects.ReplaySubject.create());
        List<Object> got = new ArrayList<>();
        subject.subscribe(got::add, e -> got.add("error"));

        ChatRoomApi.onHistoryPageResponse("r1", -1, subject, 0, "", "{\"code\":\"1001\",\"message\":\"busy\"}");

        assertEquals("[error]", got.toString());
    }

    private static String message(int id, String mid) {
        return "{\"msg_id\":" + id + ",\"mid\":\"" + mid + "\",\"content\":\"m" + id + "\",\"sender\":{\"user_id\":\"1\"}}";
    }

    private static List<Integer> ids(List<ChatMsg> list) {
        List<Integer> ids = new ArrayList<>();
        for (ChatMsg msg : list) ids.add(msg.getMsg_id());
        return ids;
    }
}
