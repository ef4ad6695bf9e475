package com.bravero.common.imsdk.room;

/**
 * Passes an unsubscribe reply to onUnsubscribeResponse; code must be an Integer for the cast.
 */
final class UnsubscribeCallback implements e.c.e_2 {

    private final e.c.c_2 callback;

    private UnsubscribeCallback(e.c.c_2 callback) {
        this.callback = callback;
    }

    public static e.c.e_2 of(e.c.c_2 callback) {
        return new UnsubscribeCallback(callback);
    }

    @Override
    public void a(Object code, Object msg, Object json) {
        ChatRoomApi.onUnsubscribeResponse(callback, (Integer) code, (String) msg, (String) json);
    }
}
