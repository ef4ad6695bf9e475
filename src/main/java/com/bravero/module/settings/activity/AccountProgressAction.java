/*
 * Rx action that captures a ProgressDialog with the activity, then hands that dialog and each
 * emitted value to onUpdateResult.
 */
package com.bravero.module.settings.activity;

import android.app.ProgressDialog;

final class AccountProgressAction implements rx.functions.Action1 {
    private final AccountManagementActivity activity;
    private final ProgressDialog dialog;

    private AccountProgressAction(AccountManagementActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public static rx.functions.Action1 create(AccountManagementActivity activity, ProgressDialog dialog) {
        return new AccountProgressAction(activity, dialog);
    }

    @Override
    public void call(Object result) {
        // The value is passed without a cast, so its type is left for onUpdateResult to handle;
        // the dialog is always the captured one.
        this.activity.onUpdateResult(this.dialog, result);
    }
}
