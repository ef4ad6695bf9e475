package com.bravero.module.live.live_record;

import android.content.DialogInterface;

/**
 * Dialog button listener for onLiveEndedDialogClick. The dialog and the button index i are passed on
 * exactly as DialogInterface reports them.
 */
final class DialogClickListener implements DialogInterface.OnClickListener {
    private final LiveRecordActivity activity;

    private DialogClickListener(LiveRecordActivity liveRecordActivity) {
        this.activity = liveRecordActivity;
    }

    public static DialogInterface.OnClickListener lambdaFactory$(LiveRecordActivity liveRecordActivity) {
        return new DialogClickListener(liveRecordActivity);
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int i) {
        this.activity.onLiveEndedDialogClick(dialogInterface, i);
    }
}
