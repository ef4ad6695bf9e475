/*
 * Confirm-button callback for the login prompt that toggleFollow shows to logged-out users; it
 * hands the clicked dialog to ViewerInfoDialog.goToLogin, which closes it and opens the login
 * screen.
 */
package com.bravero.module.live.video_player;

import android.content.DialogInterface;

// Referenced classes of package com.bravero.module.live.video_player:
//            ViewerInfoDialog

final class LoginDialogConsumer
        implements rx.functions.Action1
{

    private final ViewerInfoDialog viewer;

    private LoginDialogConsumer(ViewerInfoDialog viewer)
    {
        this.viewer = viewer;
    }

    public static rx.functions.Action1 create(ViewerInfoDialog viewer)
    {
        return new LoginDialogConsumer(viewer);
    }

    @Override
    public void call(Object dialog)
    {
        viewer.goToLogin((DialogInterface)dialog);
    }
}
