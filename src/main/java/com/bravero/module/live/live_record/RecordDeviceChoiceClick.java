/*
 * Dialog click listener that passes the dialog and the clicked index to onDeviceChosen on the
 * activity captured at creation.
 */
package com.bravero.module.live.live_record;

import android.content.DialogInterface;

final class RecordDeviceChoiceClick implements DialogInterface.OnClickListener {
    private final LiveRecordActivity activity;

    private RecordDeviceChoiceClick(LiveRecordActivity liveRecordActivity) {
        this.activity = liveRecordActivity;
    }

    public static DialogInterface.OnClickListener create(LiveRecordActivity liveRecordActivity) {
        return new RecordDeviceChoiceClick(liveRecordActivity);
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.activity.onDeviceChosen(dialogInterface, i);
    }
}
