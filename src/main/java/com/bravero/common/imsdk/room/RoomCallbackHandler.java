package com.bravero.common.imsdk.room;

import com.bravero.common.imsdk.model.ChatRoom;
import support.action.ActionOne;
import support.action.ActionThree;

/**
 * Captures position, room and callback at creation so onSendMessageResponse receives them
 * alongside the result; arguments are cast to Integer, String, String.
 */
final class RoomCallbackHandler implements ActionThree {
    private final int position;
    private final ChatRoom room;
    private final ActionOne callback;

    private RoomCallbackHandler(int position, ChatRoom room, ActionOne callback) {
        this.position = position;
        this.room = room;
        this.callback = callback;
    }

    public static ActionThree create(int position, ChatRoom room, ActionOne callback) {
        return new RoomCallbackHandler(position, room, callback);
    }

    @Override
    public void accept(Object o, Object o2, Object o3) {
        ChatRoomApi.onSendMessageResponse(position, room, callback, (Integer) o, (String) o2, (String) o3);
    }
}
