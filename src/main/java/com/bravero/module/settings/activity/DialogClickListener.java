/*
 * Adapts a dialog item click to AccountManagementActivity.onPickerItemSelected, passing the dialog
 * and the clicked item index through unchanged to the one activity given to create.
 */
package com.bravero.module.settings.activity;

import android.content.DialogInterface;

final class DialogClickListener implements DialogInterface.OnClickListener{
    private final AccountManagementActivity activity;

    private DialogClickListener(AccountManagementActivity activity) {
        this.activity = activity;
    }

    public static DialogInterface.OnClickListener create(AccountManagementActivity activity) {
        return new DialogClickListener(activity);
    }

    @Override public void onClick(DialogInterface dialogInterface, int i) {
        activity.onPickerItemSelected(dialogInterface, i);
    }
}
