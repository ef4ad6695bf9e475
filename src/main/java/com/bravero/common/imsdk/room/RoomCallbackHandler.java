/*
 * Captures a position, a ChatRoom and an Action1, then passes them with the Integer, String,
 * String result to ChatRoomApi.onSendMessageResponse.
 */
package com.bravero.common.imsdk.room;

import com.bravero.common.imsdk.model.ChatRoom;
import rx.functions.Action1;
import rx.functions.Action3;

final class RoomCallbackHandler implements Action3 {
    /**
     * Passed through unchanged; onSendMessageResponse decides what it means.
     */
    private final int position;
    private final ChatRoom room;
    private final Action1 callback;

    private RoomCallbackHandler(int position, ChatRoom room, Action1 callback) {
        this.position = position;
        this.room = room;
        this.callback = callback;
    }

    public static Action3 create(int position, ChatRoom room, Action1 callback) {
        return new RoomCallbackHandler(position, room, callback);
    }

    @Override
    public void call(Object o, Object o2, Object o3) {
        ChatRoomApi.onSendMessageResponse(position, room, callback, (Integer) o, (String) o2, (String) o3);
    }
}
