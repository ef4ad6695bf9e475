/*
 * Rx action bound to one AccountManagementActivity that casts each emitted value to
 * DialogInterface and passes it to onNicknameDialogConfirmed.
 */
package com.bravero.module.settings.activity;

import android.content.DialogInterface;

final class AccountDialogDismissListener implements rx.functions.Action1 {
    private final AccountManagementActivity activity;

    private AccountDialogDismissListener(AccountManagementActivity activity) {
        this.activity = activity;
    }

    public static rx.functions.Action1 create(AccountManagementActivity activity) {
        return new AccountDialogDismissListener(activity);
    }

    @Override
    public void call(Object dialog) {
        // A value of another type throws ClassCastException here, before the activity method runs.
        this.activity.onNicknameDialogConfirmed((DialogInterface) dialog);
    }
}
