/*
 * Singleton dismiss listener that forwards every dialog dismissal to AnchorInfoDialog.onDismissed,
 * so callers share one stateless instance instead of allocating a listener per dialog.
 */
package com.bravero.module.live.video_player;

import android.content.DialogInterface;

final class AnchorInfoDismissListener implements DialogInterface.OnDismissListener {
    private static final AnchorInfoDismissListener INSTANCE = new AnchorInfoDismissListener();

    private AnchorInfoDismissListener() {
    }

    public static DialogInterface.OnDismissListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        AnchorInfoDialog.onDismissed(dialog);
    }
}
