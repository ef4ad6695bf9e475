package com.bravero.module.live.live_record;

import android.content.DialogInterface;

/**
 * Dialog button listener routed to onDeviceDialogCancel. The activity is captured, while
 * the dialog and button index come from the framework.
 */
final class DialogNegativeClickListener implements DialogInterface.OnClickListener {
    private final LiveRecordActivity activity;

    private DialogNegativeClickListener(LiveRecordActivity liveRecordActivity) {
        this.activity = liveRecordActivity;
    }

    public static DialogInterface.OnClickListener lambdaFactory$(LiveRecordActivity liveRecordActivity) {
        return new DialogNegativeClickListener(liveRecordActivity);
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int i) {
        this.activity.onDeviceDialogCancel(dialogInterface, i);
    }
}
