/*
 * Dialog click listener that forwards the dialog and the which-value of each click to
 * onFinishClick on the bound activity.
 */
package com.bravero.module.live.live_record;

import android.content.DialogInterface;

final class RecordDialogClickListener implements DialogInterface.OnClickListener {
    private final LiveRecordActivity activity;

    private RecordDialogClickListener(LiveRecordActivity liveRecordActivity) {
        this.activity = liveRecordActivity;
    }

    public static DialogInterface.OnClickListener create(LiveRecordActivity liveRecordActivity) {
        return new RecordDialogClickListener(liveRecordActivity);
    }

    /**
     * Nothing is filtered here, so onFinishClick must itself decide which button or item index it
     * reacts to.
     */
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.activity.onFinishClick(dialogInterface, i);
    }
}
