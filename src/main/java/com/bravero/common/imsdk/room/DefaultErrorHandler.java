package com.bravero.common.imsdk.room;

import support.action.ActionThree;

/**
 * Holds no state, so one shared instance routes every logout result; arguments must be Integer,
 * String, String.
 */
final class DefaultErrorHandler implements ActionThree {
    private static final DefaultErrorHandler INSTANCE = new DefaultErrorHandler();

    private DefaultErrorHandler() {
    }

    public static ActionThree getInstance() {
        return INSTANCE;
    }

    @Override
    public void accept(Object o, Object o2, Object o3) {
        ChatRoomApi.onLogoutResponse((Integer) o, (String) o2, (String) o3);
    }
}
