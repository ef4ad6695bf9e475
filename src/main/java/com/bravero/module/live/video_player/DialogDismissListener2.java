package com.bravero.module.live.video_player;

import android.content.DialogInterface;

/**
 * Shared stateless dismiss listener that forwards every dismissal to AnchorInfoDialog.onDismissed.
 */
final class DialogDismissListener2 implements DialogInterface.OnDismissListener {
    private static final DialogDismissListener2 INSTANCE = new DialogDismissListener2();

    private DialogDismissListener2() {
    }

    public static DialogInterface.OnDismissListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        AnchorInfoDialog.onDismissed(dialog);
    }
}
