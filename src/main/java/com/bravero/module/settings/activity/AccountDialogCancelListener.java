/*
 * Rx action bound to one AccountManagementActivity that casts each emitted value to
 * DialogInterface and passes it to onAvatarDialogConfirmed.
 */
package com.bravero.module.settings.activity;

import android.content.DialogInterface;

final class AccountDialogCancelListener implements rx.functions.Action1 {
    private final AccountManagementActivity activity;

    private AccountDialogCancelListener(AccountManagementActivity activity) {
        this.activity = activity;
    }

    public static rx.functions.Action1 create(AccountManagementActivity activity) {
        return new AccountDialogCancelListener(activity);
    }

    @Override
    public void call(Object dialog) {
        // The cast runs first, so a value of another type throws ClassCastException and the
        // activity method is never called.
        this.activity.onAvatarDialogConfirmed((DialogInterface) dialog);
    }
}
