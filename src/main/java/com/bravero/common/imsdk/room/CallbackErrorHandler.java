/*
 * Takes an (Integer, String, String) result and turns it into a call to
 * ChatRoomApi.onSpeakResponse, along with the Action1 captured at creation.
 */
package com.bravero.common.imsdk.room;

import rx.functions.Action1;
import rx.functions.Action3;

final class CallbackErrorHandler implements Action3 {
    private final Action1 callback;

    private CallbackErrorHandler(Action1 callback) {
        this.callback = callback;
    }

    public static Action3 create(Action1 callback) {
        return new CallbackErrorHandler(callback);
    }

    @Override
    public void call(Object o, Object o2, Object o3) {
        ChatRoomApi.onSpeakResponse(callback, (Integer) o, (String) o2, (String) o3);
    }
}
