package com.bravero.module.live.live_record;

import android.content.DialogInterface;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Passes the DialogInterface, together with the activity, to lambda$confirmExit$16. A new instance
 * is made on each lambdaFactory$ call.
 */
final class DialogCancelConsumerAlt implements e.c.c_2 {
    private final LiveRecordActivity activity;

    private DialogCancelConsumerAlt(LiveRecordActivity liveRecordActivity) {
        this.activity = liveRecordActivity;
    }

    public static e.c.c_2 lambdaFactory$(LiveRecordActivity liveRecordActivity) {
        return new DialogCancelConsumerAlt(liveRecordActivity);
    }

    @Override // e.c.c_2
    @LambdaForm$Hidden
    public void call(Object obj) {
        LiveRecordActivity.lambda$confirmExit$16(this.activity, (DialogInterface) obj);
    }
}
