/*
 * Rx action with no state that dismisses each DialogInterface it receives, through the single
 * instance getInstance returns.
 */
package com.bravero.module.settings.activity;

import android.content.DialogInterface;

final class DialogDismissAction implements rx.functions.Action1 {
    private static final DialogDismissAction instance = new DialogDismissAction();

    private DialogDismissAction() {
    }

    public static rx.functions.Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object dialog) {
        ((DialogInterface) dialog).dismiss();
    }
}
