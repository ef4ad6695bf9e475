/*
 * Binds an Action2 so a later Integer, String, String result reaches
 * ChatRoomApi.onBindInfoResponse along with it; wrong argument types throw ClassCastException.
 */
package com.bravero.common.imsdk.room;

import rx.functions.Action2;
import rx.functions.Action3;

final class RoomErrorHandler implements Action3 {
    private final Action2 handler;

    private RoomErrorHandler(Action2 handler) {
        this.handler = handler;
    }

    public static Action3 create(Action2 handler) {
        return new RoomErrorHandler(handler);
    }

    @Override
    public void call(Object o, Object o2, Object o3) {
        ChatRoomApi.onBindInfoResponse(handler, (Integer) o, (String) o2, (String) o3);
    }
}
