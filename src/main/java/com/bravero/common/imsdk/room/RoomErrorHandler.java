package com.bravero.common.imsdk.room;

import support.action.ActionHandler;
import support.action.ActionThree;

/**
 * Binds a handler so a three-value result reaches onBindInfoResponse; arguments must be Integer,
 * String, String or the casts throw.
 */
final class RoomErrorHandler implements ActionThree {
    private final ActionHandler handler;

    private RoomErrorHandler(ActionHandler handler) {
        this.handler = handler;
    }

    public static ActionThree create(ActionHandler handler) {
        return new RoomErrorHandler(handler);
    }

    @Override
    public void accept(Object o, Object o2, Object o3) {
        ChatRoomApi.onBindInfoResponse(handler, (Integer) o, (String) o2, (String) o3);
    }
}
