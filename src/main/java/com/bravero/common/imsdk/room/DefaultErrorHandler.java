/*
 * Stateless adapter that forwards an Integer, String, String result to
 * ChatRoomApi.onLogoutResponse; getInstance always returns the same shared object.
 */
package com.bravero.common.imsdk.room;

import rx.functions.Action3;

final class DefaultErrorHandler implements Action3 {
    private static final DefaultErrorHandler INSTANCE = new DefaultErrorHandler();

    private DefaultErrorHandler() {
    }

    public static Action3 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o, Object o2, Object o3) {
        ChatRoomApi.onLogoutResponse((Integer) o, (String) o2, (String) o3);
    }
}
