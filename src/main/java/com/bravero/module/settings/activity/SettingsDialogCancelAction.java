package com.bravero.module.settings.activity;

import android.content.DialogInterface;

/**
 * Passes the dialog to the static onClearCacheConfirmed. An argument that is not a DialogInterface
 * throws ClassCastException.
 */
final class SettingsDialogCancelAction implements e.c.c_2 {
    private static final SettingsDialogCancelAction instance = new SettingsDialogCancelAction();

    private SettingsDialogCancelAction() {
    }

    public static e.c.c_2 getInstance() {
        return instance;
    }

    @Override
    public void call(Object dialog) {
        SettingsActivity.onClearCacheConfirmed((DialogInterface) dialog);
    }
}
