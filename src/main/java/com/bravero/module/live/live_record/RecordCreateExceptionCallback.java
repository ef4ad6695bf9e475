/*
 * Rx callback that casts each emitted item to LiveCreateException and hands it to the bound
 * activity's onLiveCreateException.
 */
package com.bravero.module.live.live_record;

import com.bravero.common.videosdk.camera.LiveCreateException;

final class RecordCreateExceptionCallback implements rx.functions.Action1 {
    private final LiveRecordActivity activity;

    private RecordCreateExceptionCallback(LiveRecordActivity liveRecordActivity) {
        this.activity = liveRecordActivity;
    }

    public static rx.functions.Action1 create(LiveRecordActivity liveRecordActivity) {
        return new RecordCreateExceptionCallback(liveRecordActivity);
    }

    /**
     * Any item that is not a LiveCreateException makes the cast throw ClassCastException before
     * the activity is reached.
     */
    @Override
    public void call(Object obj) {
        this.activity.onLiveCreateException((LiveCreateException) obj);
    }
}
