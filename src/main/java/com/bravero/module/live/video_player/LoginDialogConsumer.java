package com.bravero.module.live.video_player;

import android.content.DialogInterface;

import java.lang.invoke.LambdaForm$Hidden;

// Referenced classes of package com.bravero.module.live.video_player:
//            ViewerInfoDialog

final class LoginDialogConsumer
        implements e.c.c_2
{

    /**
     * Confirm action of the login prompt. goToLogin dismisses the prompt before opening the login
     * screen.
     */
    private final ViewerInfoDialog viewer;

    private LoginDialogConsumer(ViewerInfoDialog viewerinfodialog)
    {
        viewer = viewerinfodialog;
    }

    public static e.c.c_2 create(ViewerInfoDialog viewerinfodialog)
    {
        return new LoginDialogConsumer(viewerinfodialog);
    }

    @Override
    @LambdaForm$Hidden
    public void call(Object obj)
    {
        viewer.goToLogin((DialogInterface)obj);
    }
}
