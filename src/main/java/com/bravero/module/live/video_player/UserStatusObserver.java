package com.bravero.module.live.video_player;

import com.bravero.common.imsdk.model.ChatUser;

// Referenced classes of package com.bravero.module.live.video_player:
//            ViewerInfoDialog

final class UserStatusObserver
        implements rx.functions.Action2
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

    public static rx.functions.Action2 create(ViewerInfoDialog viewerinfodialog)
    {
        return new UserStatusObserver(viewerinfodialog);
    }

    @Override
    public void call(Object obj, Object chatUser)
    {
        viewer.onUserStatusChanged((Integer)obj, (ChatUser)chatUser);
    }
}
