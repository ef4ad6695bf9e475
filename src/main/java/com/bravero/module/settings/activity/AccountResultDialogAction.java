package com.bravero.module.settings.activity;

import android.content.DialogInterface;

import com.bravero.account.user.Result;

/**
 * Binds the dialog at creation, so onLogoutResult receives it with each Result. A value of another
 * type throws ClassCastException on the cast.
 */
final class AccountResultDialogAction implements rx.functions.Action1 {
    private final AccountManagementActivity activity;
    private final DialogInterface dialog;

    private AccountResultDialogAction(AccountManagementActivity activity, DialogInterface dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public static rx.functions.Action1 create(AccountManagementActivity activity, DialogInterface dialog) {
        return new AccountResultDialogAction(activity, dialog);
    }

    @Override
    public void call(Object result) {
        this.activity.onLogoutResult(this.dialog, (Result) result);
    }
}
