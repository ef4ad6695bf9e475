package com.bravero.module.live.live_record;

import android.app.ProgressDialog;

/**
 * Holds the ProgressDialog, not the activity. Each emitted item is cast to rx.Notification and passed with
 * the dialog.
 */
final class ProgressDialogConsumer implements rx.functions.Action1 {
    private final ProgressDialog dialog;

    private ProgressDialogConsumer(ProgressDialog progressDialog) {
        this.dialog = progressDialog;
    }

    public static rx.functions.Action1 lambdaFactory$(ProgressDialog progressDialog) {
        return new ProgressDialogConsumer(progressDialog);
    }

    @Override // rx.functions.Action1
    public void call(Object obj) {
        LiveRecordActivity.dismissOnNotification(this.dialog, (rx.Notification) obj);
    }
}
