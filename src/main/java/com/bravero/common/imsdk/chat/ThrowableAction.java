/*
 * Error handler of the push stream: casts the error to Throwable and passes it to
 * ChatRoomManager.onPushError, which prints it and resubscribes.
 */
package com.bravero.common.imsdk.chat;

final class ThrowableAction implements rx.functions.Action1 {

    private static final ThrowableAction INSTANCE = new ThrowableAction();

    private ThrowableAction() {
    }


    public static rx.functions.Action1 instance() {
        return INSTANCE;
    }

    @Override
    public void call(Object throwable) {
        ChatRoomManager.onPushError((Throwable) throwable);
    }
}
