/*
 * Rx callback that casts each emitted item to LiveCreateException and reports it through the bound
 * activity's onLiveError.
 */
package com.bravero.module.live.live_record;

import com.bravero.common.videosdk.camera.LiveCreateException;

final class RecordSdkEventCallback implements rx.functions.Action1 {
    private final LiveRecordActivity activity;

    private RecordSdkEventCallback(LiveRecordActivity liveRecordActivity) {
        this.activity = liveRecordActivity;
    }

    public static rx.functions.Action1 create(LiveRecordActivity liveRecordActivity) {
        return new RecordSdkEventCallback(liveRecordActivity);
    }

    /**
     * This is the same cast as the create-exception callback, but the item goes to onLiveError
     * instead of onLiveCreateException.
     */
    @Override
    public void call(Object obj) {
        this.activity.onLiveError((LiveCreateException) obj);
    }
}
