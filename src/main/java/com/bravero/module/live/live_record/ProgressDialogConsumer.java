package com.bravero.module.live.live_record;

import android.app.ProgressDialog;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Holds the ProgressDialog, not the activity. Each emitted item is cast to e.b_2 and passed with
 * the dialog.
 */
final class ProgressDialogConsumer implements e.c.c_2 {
    private final ProgressDialog dialog;

    private ProgressDialogConsumer(ProgressDialog progressDialog) {
        this.dialog = progressDialog;
    }

    public static e.c.c_2 lambdaFactory$(ProgressDialog progressDialog) {
        return new ProgressDialogConsumer(progressDialog);
    }

    @Override // e.c.c_2
    @LambdaForm$Hidden
    public void call(Object obj) {
        LiveRecordActivity.lambda$stopRecord$0(this.dialog, (e.b_2) obj);
    }
}
