package com.bravero.common.imsdk.room;

import support.action.ActionThree;

/**
 * Holds no state, so a single shared instance routes every like result to onClickLikeResponse.
 */
final class DefaultCallbackHandler implements ActionThree {
    private static final DefaultCallbackHandler INSTANCE = new DefaultCallbackHandler();

    private DefaultCallbackHandler() {
    }

    public static ActionThree getInstance() {
        return INSTANCE;
    }

    @Override
    public void accept(Object o, Object o2, Object o3) {
        ChatRoomApi.onClickLikeResponse((Integer) o, (String) o2, (String) o3);
    }
}
