/*
 * Two-argument callback that captures the activity and a LiveCreateResult, then passes both, with
 * the received dialog and text, to the static onCreateResultInput.
 */
package com.bravero.module.live.live_record;

import android.content.DialogInterface;

import com.bravero.common.videosdk.model.LiveCreateResult;

final class ResultDialogConsumer implements rx.functions.Action2 {
    private final LiveRecordActivity activity;
    /**
     * The creation result is fixed when lambdaFactory$ runs, and each call reuses it.
     */
    private final LiveCreateResult result;

    private ResultDialogConsumer(LiveRecordActivity liveRecordActivity, LiveCreateResult liveCreateResult) {
        this.activity = liveRecordActivity;
        this.result = liveCreateResult;
    }

    public static rx.functions.Action2 lambdaFactory$(LiveRecordActivity liveRecordActivity, LiveCreateResult liveCreateResult) {
        return new ResultDialogConsumer(liveRecordActivity, liveCreateResult);
    }

    @Override // rx.functions.Action2
    public void call(Object obj, Object text) {
        // The first argument must be a DialogInterface and the second a CharSequence, or the casts
        // throw ClassCastException.
        LiveRecordActivity.onCreateResultInput(this.activity, this.result, (DialogInterface) obj, (CharSequence) text);
    }
}
