package com.bravero.common.imsdk.room;

import rx.functions.Action2;
import rx.functions.Action3;

/**
 * Binds an Action2 so a get-user result reaches onGetUserResponse; arguments must be
 * Integer, String, String.
 */
final class RoomDefaultErrorHandler implements Action3 {
    private final Action2 handler;

    private RoomDefaultErrorHandler(Action2 handler) {
        this.handler = handler;
    }

    public static Action3 create(Action2 handler) {
        return new RoomDefaultErrorHandler(handler);
    }

    @Override
    public void call(Object o, Object o2, Object o3) {
        ChatRoomApi.onGetUserResponse(handler, (Integer) o, (String) o2, (String) o3);
    }
}
