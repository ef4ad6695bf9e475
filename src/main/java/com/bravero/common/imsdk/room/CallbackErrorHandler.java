package com.bravero.common.imsdk.room;

import support.action.ActionOne;
import support.action.ActionThree;

/**
 * Binds a one-value callback so a speak result is routed to onSpeakResponse; arguments are cast to
 * Integer, String, String.
 */
final class CallbackErrorHandler implements ActionThree {
    private final ActionOne callback;

    private CallbackErrorHandler(ActionOne callback) {
        this.callback = callback;
    }

    public static ActionThree create(ActionOne callback) {
        return new CallbackErrorHandler(callback);
    }

    @Override
    public void accept(Object o, Object o2, Object o3) {
        ChatRoomApi.onSpeakResponse(callback, (Integer) o, (String) o2, (String) o3);
    }
}
