package com.bravero.module.live.video_player;

import java.lang.invoke.LambdaForm$Hidden;

// Referenced classes of package com.bravero.module.live.video_player:
//            ViewerInfoDialog

final class FollowObserver
        implements e.c.c_2
{

    /**
     * Receives the subscribe status code from ChatRoomApi.subscribe and passes it to observeFollow
     * for the result step.
     */
    private final ViewerInfoDialog viewer;

    private FollowObserver(ViewerInfoDialog viewerinfodialog)
    {
        viewer = viewerinfodialog;
    }

    public static e.c.c_2 create(ViewerInfoDialog viewerinfodialog)
    {
        return new FollowObserver(viewerinfodialog);
    }

    @Override
    @LambdaForm$Hidden
    public void call(Object obj)
    {
        viewer.observeFollow((Integer)obj);
    }
}
