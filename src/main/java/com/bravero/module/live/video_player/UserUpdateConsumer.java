/*
 * Main-thread callback that onUserStatusChanged creates with the status and ChatUser from a user
 * lookup. The real data travels in these captured fields, not in the emitted value.
 */
package com.bravero.module.live.video_player;

import com.bravero.common.imsdk.model.ChatUser;

// Referenced classes of package com.bravero.module.live.video_player:
//            ViewerInfoDialog

final class UserUpdateConsumer
        implements rx.functions.Action1
{

    private final ViewerInfoDialog viewer;
    private final Integer status;
    private final ChatUser user;

    private UserUpdateConsumer(ViewerInfoDialog viewer, Integer status, ChatUser user)
    {
        this.viewer = viewer;
        this.status = status;
        this.user = user;
    }

    public static rx.functions.Action1 create(ViewerInfoDialog viewer, Integer status, ChatUser user)
    {
        return new UserUpdateConsumer(viewer, status, user);
    }

    @Override
    public void call(Object ignored)
    {
        // The emitted value is the constant 1 from Observable.just; applyUserUpdate receives it
        // but decides only on status and user.
        viewer.applyUserUpdate(status, user, (Integer)ignored);
    }
}
