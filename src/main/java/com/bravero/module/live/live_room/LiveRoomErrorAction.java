/*
 * Singleton RxJava error callback that casts each received value to Throwable and hands it to
 * LiveRoomActivity.handleBookError; getInstance always returns the same stateless instance.
 */
package com.bravero.module.live.live_room;

final class LiveRoomErrorAction implements rx.functions.Action1 {

    private static final LiveRoomErrorAction INSTANCE = new LiveRoomErrorAction();

    private LiveRoomErrorAction() {
    }

    public static rx.functions.Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object throwable) {
        LiveRoomActivity.handleBookError((Throwable) throwable);
    }
}
