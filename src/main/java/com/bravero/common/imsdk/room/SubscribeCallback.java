package com.bravero.common.imsdk.room;

/**
 * Passes a subscribe reply to onSubscribeResponse; code must be an Integer.
 */
final class SubscribeCallback implements e.c.e_2 {

    private final e.c.c_2 callback;

    private SubscribeCallback(e.c.c_2 callback) {
        this.callback = callback;
    }

    public static e.c.e_2 of(e.c.c_2 callback) {
        return new SubscribeCallback(callback);
    }

    @Override
    public void a(Object code, Object msg, Object json) {
        ChatRoomApi.onSubscribeResponse(callback, (Integer) code, (String) msg, (String) json);
    }
}
