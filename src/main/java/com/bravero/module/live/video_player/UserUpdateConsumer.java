package com.bravero.module.live.video_player;

import com.bravero.common.imsdk.model.ChatUser;

// Referenced classes of package com.bravero.module.live.video_player:
//            ViewerInfoDialog

final class UserUpdateConsumer
        implements rx.functions.Action1
{

    private final ViewerInfoDialog viewer;
    /**
     * Holds the lookup's status and user until the later emission. The Integer emitted then is
     * passed on but never read by applyUserUpdate.
     */
    private final Integer status;
    private final ChatUser user;

    private UserUpdateConsumer(ViewerInfoDialog viewerinfodialog, Integer integer, ChatUser chatuser)
    {
        viewer = viewerinfodialog;
        status = integer;
        user = chatuser;
    }

    public static rx.functions.Action1 create(ViewerInfoDialog viewerinfodialog, Integer integer, ChatUser chatuser)
    {
        return new UserUpdateConsumer(viewerinfodialog, integer, chatuser);
    }

    @Override
    public void call(Object obj)
    {
        viewer.applyUserUpdate(status, user, (Integer)obj);
    }
}
