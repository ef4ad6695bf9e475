package com.bravero.common.imsdk.room;

import com.bravero.common.imsdk.model.ChatRoom;
import support.action.ActionOne;

import java.util.List;

import org.json.JSONObject;

/**
 * Carries the room and user list into notifyOnlineStatus; the single argument must be a JSONObject
 * or null, otherwise the cast throws.
 */
final class RoomJoinCallback implements ActionOne {
    private final ChatRoom room;
    private final List users;

    private RoomJoinCallback(ChatRoom room, List users) {
        this.room = room;
        this.users = users;
    }

    public static ActionOne create(ChatRoom room, List list) {
        return new RoomJoinCallback(room, list);
    }

    @Override
    public void call(Object o) {
        ChatRoomApi.notifyOnlineStatus(room, users, (JSONObject) o);
    }
}
