package com.bravero.module.live.live_record;

import android.content.DialogInterface;

/**
 * Passes the received DialogInterface, together with the activity, to
 * onDeviceLiveKept. Other item types fail the cast.
 */
final class DialogCancelConsumer implements rx.functions.Action1 {
    private final LiveRecordActivity activity;

    private DialogCancelConsumer(LiveRecordActivity liveRecordActivity) {
        this.activity = liveRecordActivity;
    }

    public static rx.functions.Action1 lambdaFactory$(LiveRecordActivity liveRecordActivity) {
        return new DialogCancelConsumer(liveRecordActivity);
    }

    @Override // rx.functions.Action1
    public void call(Object dialog) {
        this.activity.onDeviceLiveKept((DialogInterface) dialog);
    }
}
