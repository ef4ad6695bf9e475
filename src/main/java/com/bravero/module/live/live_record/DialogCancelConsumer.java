package com.bravero.module.live.live_record;

import android.content.DialogInterface;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Passes the received DialogInterface, together with the activity, to
 * lambda$onDeviceChooseClick$3. Other item types fail the cast.
 */
final class DialogCancelConsumer implements e.c.c_2 {
    private final LiveRecordActivity activity;

    private DialogCancelConsumer(LiveRecordActivity liveRecordActivity) {
        this.activity = liveRecordActivity;
    }

    public static e.c.c_2 lambdaFactory$(LiveRecordActivity liveRecordActivity) {
        return new DialogCancelConsumer(liveRecordActivity);
    }

    @Override // e.c.c_2
    @LambdaForm$Hidden
    public void call(Object obj) {
        LiveRecordActivity.lambda$onDeviceChooseClick$3(this.activity, (DialogInterface) obj);
    }
}
