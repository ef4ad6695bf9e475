package com.bravero.module.live.video_player;

import com.bravero.common.imsdk.model.ChatUser;

import java.lang.invoke.LambdaForm$Hidden;

// Referenced classes of package com.bravero.module.live.video_player:
//            ViewerInfoDialog

final class UserStatusObserver
        implements e.c.d_2
{

    /**
     * First argument is the status code, second the ChatUser. Both go to onUserStatusChanged, and
     * applyUserUpdate checks the user for null.
     */
    private final ViewerInfoDialog viewer;

    private UserStatusObserver(ViewerInfoDialog viewerinfodialog)
    {
        viewer = viewerinfodialog;
    }

    public static e.c.d_2 create(ViewerInfoDialog viewerinfodialog)
    {
        return new UserStatusObserver(viewerinfodialog);
    }

    @Override
    @LambdaForm$Hidden
    public void a(Object obj, Object obj1)
    {
        viewer.onUserStatusChanged((Integer)obj, (ChatUser)obj1);
    }
}
