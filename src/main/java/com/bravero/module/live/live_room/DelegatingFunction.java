/*
 * Shared stateless Func1 that passes each value to LiveRoomChatDataSource.isNotNull and returns
 * that result unchanged, adding no checks of its own.
 */
package com.bravero.module.live.live_room;

final class DelegatingFunction implements rx.functions.Func1 {
    private static final DelegatingFunction INSTANCE = new DelegatingFunction();

    private DelegatingFunction() {
    }

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object o) {
        return LiveRoomChatDataSource.isNotNull(o);
    }
}
