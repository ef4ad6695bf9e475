/*
 * Adapts the websocket reply callback for client login: it casts code, message and body to Integer
 * and String and passes them, with the caller's callback, to ChatRoomApi.onClientLoginResponse.
 */
package com.bravero.common.imsdk.room;

final class ClientLoginCallback implements rx.functions.Action3 {

    private final rx.functions.Action1 callback;

    private ClientLoginCallback(rx.functions.Action1 callback) {
        this.callback = callback;
    }

    public static rx.functions.Action3 of(rx.functions.Action1 callback) {
        return new ClientLoginCallback(callback);
    }

    @Override
    public void call(Object code, Object msg, Object json) {
        ChatRoomApi.onClientLoginResponse(callback, (Integer) code, (String) msg, (String) json);
    }
}
