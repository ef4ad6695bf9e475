package com.bravero.common.imsdk.room;

/**
 * Routes the chat login reply to onLoginResponse for the room it was created with.
 */
final class LogoutCallback implements e.c.e_2 {

    private final String roomId;

    private LogoutCallback(String roomId) {
        this.roomId = roomId;
    }

    public static e.c.e_2 of(String roomId) {
        return new LogoutCallback(roomId);
    }

    @Override
    public void a(Object code, Object msg, Object json) {
        ChatRoomApi.onLoginResponse(roomId, (Integer) code, (String) msg, (String) json);
    }
}
