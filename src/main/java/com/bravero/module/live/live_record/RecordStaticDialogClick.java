/*
 * Stateless dialog click listener that forwards every click to the static
 * LiveRecordActivity.onCloseDialogClick; one shared instance serves all dialogs.
 */
package com.bravero.module.live.live_record;

import android.content.DialogInterface;

final class RecordStaticDialogClick implements DialogInterface.OnClickListener {
    private static final RecordStaticDialogClick instance = new RecordStaticDialogClick();

    private RecordStaticDialogClick() {
    }

    /**
     * Every call returns the same instance.
     */
    public static DialogInterface.OnClickListener getInstance() {
        return instance;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        LiveRecordActivity.onCloseDialogClick(dialogInterface, i);
    }
}
