/*
 * Maps each emitted value through LiveRoomActivity.countDownRemaining, paired with the int
 * captured at creation; a value that is not a Long makes the cast throw ClassCastException.
 */
package com.bravero.module.live.live_room;

final class BoundLongCallFunction implements rx.functions.Func1 {
    private final int roomId;

    private BoundLongCallFunction(int i) {
        roomId = i;
    }

    public static rx.functions.Func1 create(int i) {
        return new BoundLongCallFunction(i);
    }

    @Override
    public Object call(Object o) {
        return LiveRoomActivity.countDownRemaining(roomId, (Long) o);
    }
}
