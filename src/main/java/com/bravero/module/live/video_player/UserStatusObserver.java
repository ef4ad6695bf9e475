/*
 * Two-argument callback that watchUserStatus gives to ChatRoomApi.getUser. It casts the first
 * argument to an Integer status and the second to a ChatUser, then passes both to
 * onUserStatusChanged, which moves to the main thread.
 */
package com.bravero.module.live.video_player;

import com.bravero.common.imsdk.model.ChatUser;

// Referenced classes of package com.bravero.module.live.video_player:
//            ViewerInfoDialog

final class UserStatusObserver
        implements rx.functions.Action2
{

    private final ViewerInfoDialog viewer;

    private UserStatusObserver(ViewerInfoDialog viewer)
    {
        this.viewer = viewer;
    }

    public static rx.functions.Action2 create(ViewerInfoDialog viewer)
    {
        return new UserStatusObserver(viewer);
    }

    @Override
    public void call(Object status, Object chatUser)
    {
        viewer.onUserStatusChanged((Integer)status, (ChatUser)chatUser);
    }
}
