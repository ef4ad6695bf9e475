/*
 * Rx callback that casts each emitted item to ModelBase and delivers it to onRecommendTopicsLoaded
 * on the bound activity.
 */
package com.bravero.module.live.live_record;

import common.utils.model.ModelBase;

final class RecordModelCallback implements rx.functions.Action1 {
    private final LiveRecordActivity activity;

    private RecordModelCallback(LiveRecordActivity liveRecordActivity) {
        this.activity = liveRecordActivity;
    }

    public static rx.functions.Action1 create(LiveRecordActivity liveRecordActivity) {
        return new RecordModelCallback(liveRecordActivity);
    }

    /**
     * Any item that is not a ModelBase fails the cast with ClassCastException.
     */
    @Override
    public void call(Object modelBase) {
        this.activity.onRecommendTopicsLoaded((ModelBase) modelBase);
    }
}
