/*
 * Carries a room id into a request's reply, then hands the cast code, message and body, with that
 * id, to ChatRoomApi.onLoginResponse; joinRoom uses it.
 */
package com.bravero.common.imsdk.room;

final class LogoutCallback implements rx.functions.Action3 {

    private final String roomId;

    private LogoutCallback(String roomId) {
        this.roomId = roomId;
    }

    public static rx.functions.Action3 of(String roomId) {
        return new LogoutCallback(roomId);
    }

    @Override
    public void call(Object code, Object msg, Object json) {
        ChatRoomApi.onLoginResponse(roomId, (Integer) code, (String) msg, (String) json);
    }
}
