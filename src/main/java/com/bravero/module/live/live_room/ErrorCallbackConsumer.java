/*
 * Rx Action1 for errors: each emitted value is cast to Throwable and sent, with the Action0
 * captured at creation, to LiveRoomActivity.handleError; a value of any other type throws
 * ClassCastException.
 */
package com.bravero.module.live.live_room;

final class ErrorCallbackConsumer implements rx.functions.Action1 {
    private final rx.functions.Action0 action;

    private ErrorCallbackConsumer(rx.functions.Action0 action) {
        this.action = action;
    }

    public static rx.functions.Action1 create(rx.functions.Action0 action) {
        return new ErrorCallbackConsumer(action);
    }

    @Override
    public void call(Object o) {
        LiveRoomActivity.handleError(action, (Throwable) o);
    }
}
