package com.bravero.module.live.video_player;

import java.lang.invoke.LambdaForm$Hidden;

// Referenced classes of package com.bravero.module.live.video_player:
//            ViewerInfoDialog

final class UnfollowObserver
        implements e.c.c_2
{

    /**
     * Receives the unsubscribe status code and passes it to observeUnfollow, which forwards it to
     * onUnfollowResult.
     */
    private final ViewerInfoDialog viewer;

    private UnfollowObserver(ViewerInfoDialog viewerinfodialog)
    {
        viewer = viewerinfodialog;
    }

    public static e.c.c_2 create(ViewerInfoDialog viewerinfodialog)
    {
        return new UnfollowObserver(viewerinfodialog);
    }

    @Override
    @LambdaForm$Hidden
    public void call(Object obj)
    {
        viewer.observeUnfollow((Integer)obj);
    }
}
