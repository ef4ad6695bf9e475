package com.bravero.common.imsdk.room;

import support.action.ActionHandler;
import support.action.ActionThree;

/**
 * Binds an ActionHandler so a get-user result reaches onGetUserResponse; arguments must be
 * Integer, String, String.
 */
final class RoomDefaultErrorHandler implements ActionThree {
    private final ActionHandler handler;

    private RoomDefaultErrorHandler(ActionHandler handler) {
        this.handler = handler;
    }

    public static ActionThree create(ActionHandler handler) {
        return new RoomDefaultErrorHandler(handler);
    }

    @Override
    public void accept(Object o, Object o2, Object o3) {
        ChatRoomApi.onGetUserResponse(handler, (Integer) o, (String) o2, (String) o3);
    }
}
