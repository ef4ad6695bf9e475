/*
 * Stateless Rx action that casts its value to DialogInterface and dismisses it; one shared
 * instance comes from getInstance.
 */
package com.bravero.module.settings.activity;

import android.content.DialogInterface;

final class DialogCloseAction implements rx.functions.Action1 {
    private static final DialogCloseAction instance = new DialogCloseAction();

    private DialogCloseAction() {
    }

    public static rx.functions.Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object dialog) {
        ((DialogInterface) dialog).dismiss();
    }
}
