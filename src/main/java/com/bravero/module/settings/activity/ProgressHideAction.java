package com.bravero.module.settings.activity;

import android.app.ProgressDialog;

/**
 * Keeps only the dialog. call() calls the static dismissProgress, so no activity is held.
 */
final class ProgressHideAction implements rx.functions.Action0 {
    private final ProgressDialog dialog;

    private ProgressHideAction(ProgressDialog dialog) {
        this.dialog = dialog;
    }

    public static rx.functions.Action0 create(ProgressDialog dialog) {
        return new ProgressHideAction(dialog);
    }

    @Override
    public void call() {
        AccountManagementActivity.dismissProgress(this.dialog);
    }
}
