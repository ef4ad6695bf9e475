/*
 * A single shared dismiss listener that forwards each dialog dismissal to
 * ShareDialogHelper.onDialogDismiss. It holds no per-dialog state.
 */
package com.bravero.module.live.widget;

import android.content.DialogInterface;

final class ShareDismissListener implements DialogInterface.OnDismissListener {
    private static final ShareDismissListener instance = new ShareDismissListener();

    private ShareDismissListener() {}

    public static DialogInterface.OnDismissListener getInstance() {
        return instance;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        ShareDialogHelper.onDialogDismiss(dialog);
    }
}
