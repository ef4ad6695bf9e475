/*
 * Rx action bound to one AccountManagementActivity that casts each emitted value to
 * DialogInterface and passes it to onSignatureDialogConfirmed.
 */
package com.bravero.module.settings.activity;

import android.content.DialogInterface;

final class AccountDialogCancelAction implements rx.functions.Action1 {
    private final AccountManagementActivity activity;

    private AccountDialogCancelAction(AccountManagementActivity activity) {
        this.activity = activity;
    }

    public static rx.functions.Action1 create(AccountManagementActivity activity) {
        return new AccountDialogCancelAction(activity);
    }

    @Override
    public void call(Object dialog) {
        // A value that is not a DialogInterface fails here with ClassCastException before the
        // activity is reached.
        this.activity.onSignatureDialogConfirmed((DialogInterface) dialog);
    }
}
