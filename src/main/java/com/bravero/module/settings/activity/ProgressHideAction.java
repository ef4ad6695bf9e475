package com.bravero.module.settings.activity;

import android.app.ProgressDialog;

/**
 * Keeps only the dialog. a() calls the static dismissProgress, so no activity is held.
 */
final class ProgressHideAction implements e.c.b_2 {
    private final ProgressDialog dialog;

    private ProgressHideAction(ProgressDialog dialog) {
        this.dialog = dialog;
    }

    public static e.c.b_2 create(ProgressDialog dialog) {
        return new ProgressHideAction(dialog);
    }

    @Override
    public void a() {
        AccountManagementActivity.dismissProgress(this.dialog);
    }
}
