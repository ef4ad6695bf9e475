/*
 * Shared stateless mapper that turns a Long into an int with intValue, so out-of-range values
 * wrap. Input that is not a Long fails the cast.
 */
package com.bravero.module.live.live_room;

import rx.functions.Func1;

final class LongToIntMapper implements Func1 {
    private static final LongToIntMapper INSTANCE = new LongToIntMapper();

    private LongToIntMapper() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object data) {
        return ((Long)data).intValue();
    }
}
