/*
 * Stateless Rx action that casts its value to DialogInterface and passes it to the static
 * onClearCacheConfirmed, so it holds no activity.
 */
package com.bravero.module.settings.activity;

import android.content.DialogInterface;

final class SettingsDialogCancelAction implements rx.functions.Action1 {
    private static final SettingsDialogCancelAction instance = new SettingsDialogCancelAction();

    private SettingsDialogCancelAction() {
    }

    public static rx.functions.Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object dialog) {
        SettingsActivity.onClearCacheConfirmed((DialogInterface) dialog);
    }
}
