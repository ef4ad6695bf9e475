/*
 * A Func1 bound to one LiveRecordInfoView that passes each emitted Long to
 * LiveRecordInfoView.access$7100 and emits that call's result downstream.
 */
package com.bravero.module.live.video_player;

/**
 * 将 Long 参数转交给 LiveRecordInfoView 处理并返回结果
 */
final class BoundLongResultFunction implements rx.functions.Func1 {
    private final LiveRecordInfoView owner;

    private BoundLongResultFunction(LiveRecordInfoView owner) {
        this.owner = owner;
    }

    public static rx.functions.Func1 create(LiveRecordInfoView owner) {
        return new BoundLongResultFunction(owner);
    }

    @Override
    public Object call(Object value) {
        // A value that is not a Long throws ClassCastException at this cast.
        return LiveRecordInfoView.access$7100(owner, (Long) value);
    }
}
