/*
 * Stateless Rx action that dismisses the DialogInterface it receives; having no fields, the one
 * static instance serves every caller of getInstance.
 */
package com.bravero.module.settings.activity;

import android.content.DialogInterface;

final class AccountDialogCloseAction implements rx.functions.Action1 {
    private static final AccountDialogCloseAction instance = new AccountDialogCloseAction();

    private AccountDialogCloseAction() {
    }

    public static rx.functions.Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object dialog) {
        ((DialogInterface) dialog).dismiss();
    }
}
