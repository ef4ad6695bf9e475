/*
 * Adapts the websocket reply callback for unsubscribe: it casts code, message and body to Integer
 * and String and passes them, with the caller's callback, to ChatRoomApi.onUnsubscribeResponse.
 */
package com.bravero.common.imsdk.room;

final class UnsubscribeCallback implements rx.functions.Action3 {

    private final rx.functions.Action1 callback;

    private UnsubscribeCallback(rx.functions.Action1 callback) {
        this.callback = callback;
    }

    public static rx.functions.Action3 of(rx.functions.Action1 callback) {
        return new UnsubscribeCallback(callback);
    }

    @Override
    public void call(Object code, Object msg, Object json) {
        ChatRoomApi.onUnsubscribeResponse(callback, (Integer) code, (String) msg, (String) json);
    }
}
