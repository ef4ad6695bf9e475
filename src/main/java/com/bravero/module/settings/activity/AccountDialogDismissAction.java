/*
 * Stateless Rx action that casts its value to DialogInterface and dismisses it; getInstance always
 * returns the same shared object.
 */
package com.bravero.module.settings.activity;

import android.content.DialogInterface;

final class AccountDialogDismissAction implements rx.functions.Action1 {
    private static final AccountDialogDismissAction instance = new AccountDialogDismissAction();

    private AccountDialogDismissAction() {
    }

    public static rx.functions.Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object dialog) {
        ((DialogInterface) dialog).dismiss();
    }
}
