/*
 * Error callback that captures the activity and passes each received Throwable, with that
 * activity, to the static lambda$updateLiveInfo$15.
 */
package com.bravero.module.live.live_record;

final class UpdateLiveInfoErrorConsumer implements rx.functions.Action1 {
    /**
     * This sink needs the activity, so each lambdaFactory$ call builds a new instance instead of
     * sharing one.
     */
    private final LiveRecordActivity activity;

    private UpdateLiveInfoErrorConsumer(LiveRecordActivity liveRecordActivity) {
        this.activity = liveRecordActivity;
    }

    public static rx.functions.Action1 lambdaFactory$(LiveRecordActivity liveRecordActivity) {
        return new UpdateLiveInfoErrorConsumer(liveRecordActivity);
    }

    @Override // rx.functions.Action1
    public void call(Object obj) {
        LiveRecordActivity.lambda$updateLiveInfo$15(this.activity, (Throwable) obj);
    }
}
