/*
 * Dialog click listener that calls the static LiveRecordActivity.onPickerItemSelected with the
 * captured activity, the dialog and the clicked index.
 */
package com.bravero.module.live.live_record;

import android.content.DialogInterface;

final class RecordPickerItemClick implements DialogInterface.OnClickListener {
    private final LiveRecordActivity activity;

    private RecordPickerItemClick(LiveRecordActivity liveRecordActivity) {
        this.activity = liveRecordActivity;
    }

    public static DialogInterface.OnClickListener create(LiveRecordActivity liveRecordActivity) {
        return new RecordPickerItemClick(liveRecordActivity);
    }

    /**
     * The activity is passed explicitly because the target is static; i is the item index or
     * button code Android supplies.
     */
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        LiveRecordActivity.onPickerItemSelected(this.activity, dialogInterface, i);
    }
}
