package com.bravero.module.live.live_record;

import android.content.DialogInterface;

/**
 * Passes the DialogInterface, together with the activity, to onExitConfirmed. A new instance
 * is made on each lambdaFactory$ call.
 */
final class ExitConfirmedConsumer implements rx.functions.Action1 {
    private final LiveRecordActivity activity;

    private ExitConfirmedConsumer(LiveRecordActivity liveRecordActivity) {
        this.activity = liveRecordActivity;
    }

    public static rx.functions.Action1 lambdaFactory$(LiveRecordActivity liveRecordActivity) {
        return new ExitConfirmedConsumer(liveRecordActivity);
    }

    @Override // rx.functions.Action1
    public void call(Object dialog) {
        this.activity.onExitConfirmed((DialogInterface) dialog);
    }
}
