package com.bravero.module.settings.activity;

import android.content.DialogInterface;

/**
 * Passes the dialog to onNicknameDialogConfirmed rather than dismissing it. The argument must be a
 * DialogInterface.
 */
final class AccountDialogDismissListener implements e.c.c_2 {
    private final AccountManagementActivity activity;

    private AccountDialogDismissListener(AccountManagementActivity activity) {
        this.activity = activity;
    }

    public static e.c.c_2 create(AccountManagementActivity activity) {
        return new AccountDialogDismissListener(activity);
    }

    @Override
    public void call(Object dialog) {
        this.activity.onNicknameDialogConfirmed((DialogInterface) dialog);
    }
}
