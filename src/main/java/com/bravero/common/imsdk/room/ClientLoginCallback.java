package com.bravero.common.imsdk.room;

/**
 * Passes a client login reply to onClientLoginResponse; code must be an Integer for the cast.
 */
final class ClientLoginCallback implements e.c.e_2 {

    private final e.c.c_2 callback;

    private ClientLoginCallback(e.c.c_2 callback) {
        this.callback = callback;
    }

    public static e.c.e_2 of(e.c.c_2 callback) {
        return new ClientLoginCallback(callback);
    }

    @Override
    public void a(Object code, Object msg, Object json) {
        ChatRoomApi.onClientLoginResponse(callback, (Integer) code, (String) msg, (String) json);
    }
}
