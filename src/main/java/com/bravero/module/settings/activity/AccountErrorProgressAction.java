/*
 * Rx error action that captures a ProgressDialog together with the activity at creation, then
 * reports each failure through onUpdateError.
 */
package com.bravero.module.settings.activity;

import android.app.ProgressDialog;

final class AccountErrorProgressAction implements rx.functions.Action1 {
    private final AccountManagementActivity activity;
    private final ProgressDialog dialog;

    private AccountErrorProgressAction(AccountManagementActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public static rx.functions.Action1 create(AccountManagementActivity activity, ProgressDialog dialog) {
        return new AccountErrorProgressAction(activity, dialog);
    }

    @Override
    public void call(Object error) {
        // The value is cast to Throwable; the dialog passed is always the one captured by create,
        // never a value taken from the stream.
        this.activity.onUpdateError(this.dialog, (Throwable) error);
    }
}
