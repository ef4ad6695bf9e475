/*
 * Shared stateless dismiss listener that hands each dismissed dialog to the static
 * VolumeDialogHelper.onDialogDismissed; VolumeDialogHelper installs this single instance on its
 * dialog each time getDialog runs.
 */
package com.bravero.common.videosdk.videoplayer;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnDismissListener {
    private static final DialogDismissListener INSTANCE = new DialogDismissListener();

    private DialogDismissListener(){}

    public static DialogInterface.OnDismissListener getInstance(){
        return INSTANCE;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        VolumeDialogHelper.onDialogDismissed(dialogInterface);
    }
}
