package com.bravero.module.settings.activity;

import android.app.ProgressDialog;

/**
 * Holds the progress dialog it was created with. The argument must be a Throwable before it
 * reaches onUpdateError.
 */
final class AccountErrorProgressAction implements e.c.c_2 {
    private final AccountManagementActivity activity;
    private final ProgressDialog dialog;

    private AccountErrorProgressAction(AccountManagementActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public static e.c.c_2 create(AccountManagementActivity activity, ProgressDialog dialog) {
        return new AccountErrorProgressAction(activity, dialog);
    }

    @Override
    public void call(Object error) {
        this.activity.onUpdateError(this.dialog, (Throwable) error);
    }
}
