/*
 * Dismisses whatever dialog an Rx action receives, and one shared stateless instance serves every
 * caller.
 */
package com.bravero.module.live.short_video_record;

import android.content.DialogInterface;

final class DialogDismissAction implements rx.functions.Action1 {
    private static final DialogDismissAction INSTANCE = new DialogDismissAction();

    private DialogDismissAction() {
    }

    public static rx.functions.Action1 getInstance() {
        return INSTANCE;
    }

    /**
     * An argument that is not a DialogInterface throws ClassCastException.
     */
    @Override
    public void call(Object dialog) {
        ((DialogInterface) dialog).dismiss();
    }
}
