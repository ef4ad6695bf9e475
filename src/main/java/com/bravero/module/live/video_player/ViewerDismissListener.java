/*
 * Shared stateless dismiss listener that showDialog installs each time the card is shown; on
 * dismissal it forwards the closed dialog to the static ViewerInfoDialog.onDialogDismissed.
 */
package com.bravero.module.live.video_player;

import android.content.DialogInterface;

final class ViewerDismissListener
        implements android.content.DialogInterface.OnDismissListener
{

    private static final ViewerDismissListener instance = new ViewerDismissListener();

    private ViewerDismissListener()
    {
    }

    public static android.content.DialogInterface.OnDismissListener getInstance()
    {
        return instance;
    }

    @Override
    public void onDismiss(DialogInterface dialog)
    {
        ViewerInfoDialog.onDialogDismissed(dialog);
    }
}
