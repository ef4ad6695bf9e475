/*
 * A Func1 that maps each emitted Long through LiveRecordInfoView.access$7000 for one bound view
 * and emits whatever that call returns.
 */
package com.bravero.module.live.video_player;

/**
 * 将 Long 参数转交给 LiveRecordInfoView 处理并返回结果
 */
final class BoundLongOwnerFunction implements rx.functions.Func1 {
    private final LiveRecordInfoView owner;

    private BoundLongOwnerFunction(LiveRecordInfoView owner) {
        this.owner = owner;
    }

    public static rx.functions.Func1 create(LiveRecordInfoView owner) {
        return new BoundLongOwnerFunction(owner);
    }

    @Override
    public Object call(Object value) {
        // A value that is not a Long fails the cast with ClassCastException.
        return LiveRecordInfoView.access$7000(owner, (Long) value);
    }
}
