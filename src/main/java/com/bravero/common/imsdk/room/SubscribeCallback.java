/*
 * Adapts the websocket reply callback for subscribe: it casts code, message and body to Integer
 * and String and passes them, with the caller's callback, to ChatRoomApi.onSubscribeResponse.
 */
package com.bravero.common.imsdk.room;

final class SubscribeCallback implements rx.functions.Action3 {

    private final rx.functions.Action1 callback;

    private SubscribeCallback(rx.functions.Action1 callback) {
        this.callback = callback;
    }

    public static rx.functions.Action3 of(rx.functions.Action1 callback) {
        return new SubscribeCallback(callback);
    }

    @Override
    public void call(Object code, Object msg, Object json) {
        ChatRoomApi.onSubscribeResponse(callback, (Integer) code, (String) msg, (String) json);
    }
}
