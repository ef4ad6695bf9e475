package com.bravero.common.imsdk.chat;

/**
 * Error callback of subscribePushStream; forwards to onPushError, which subscribes again.
 */
final class ThrowableAction implements e.c.c_2 {

    private static final ThrowableAction INSTANCE = new ThrowableAction();

    private ThrowableAction() {
    }


    public static e.c.c_2 instance() {
        return INSTANCE;
    }

    @Override
    public void call(Object obj) {
        ChatRoomManager.onPushError((Throwable) obj);
    }
}
