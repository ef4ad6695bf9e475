/*
 * Stateless Rx action that casts each emitted value to DialogInterface and dismisses it, shared
 * through the single instance getInstance returns.
 */
package com.bravero.module.settings.activity;

import android.content.DialogInterface;

final class SettingsDialogDismissAction implements rx.functions.Action1 {
    private static final SettingsDialogDismissAction instance = new SettingsDialogDismissAction();

    private SettingsDialogDismissAction() {
    }

    public static rx.functions.Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object dialog) {
        ((DialogInterface) dialog).dismiss();
    }
}
