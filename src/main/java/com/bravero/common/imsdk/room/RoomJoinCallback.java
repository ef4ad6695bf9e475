/*
 * Binds a ChatRoom and a raw List so that a JSON result passed to call reaches
 * ChatRoomApi.notifyOnlineStatus with both. The argument must be a JSONObject, or the cast throws.
 */
package com.bravero.common.imsdk.room;

import com.bravero.common.imsdk.model.ChatRoom;
import rx.functions.Action1;

import java.util.List;

import org.json.JSONObject;

final class RoomJoinCallback implements Action1 {
    private final ChatRoom room;
    private final List users;

    private RoomJoinCallback(ChatRoom room, List users) {
        this.room = room;
        this.users = users;
    }

    public static Action1 create(ChatRoom room, List list) {
        return new RoomJoinCallback(room, list);
    }

    @Override
    public void call(Object json) {
        ChatRoomApi.notifyOnlineStatus(room, users, (JSONObject) json);
    }
}
