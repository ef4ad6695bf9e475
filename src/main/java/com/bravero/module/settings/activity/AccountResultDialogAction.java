package com.bravero.module.settings.activity;

import common.utils.model.ModelBase;

import android.content.DialogInterface;


/**
 * Binds the dialog at creation, so onLogoutResult receives it with each ModelBase. A value of another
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
        this.activity.onLogoutResult(this.dialog, (ModelBase) result);
    }
}
