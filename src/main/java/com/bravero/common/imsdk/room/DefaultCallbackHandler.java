/*
 * Stateless adapter that forwards an Integer, String, String result to
 * ChatRoomApi.onClickLikeResponse; one shared instance serves every caller.
 */
package com.bravero.common.imsdk.room;

import rx.functions.Action3;

final class DefaultCallbackHandler implements Action3 {
    private static final DefaultCallbackHandler INSTANCE = new DefaultCallbackHandler();

    private DefaultCallbackHandler() {
    }

    public static Action3 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o, Object o2, Object o3) {
        ChatRoomApi.onClickLikeResponse((Integer) o, (String) o2, (String) o3);
    }
}
