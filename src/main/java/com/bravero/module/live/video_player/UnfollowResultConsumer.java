package com.bravero.module.live.video_player;

import java.lang.invoke.LambdaForm$Hidden;

// Referenced classes of package com.bravero.module.live.video_player:
//            ViewerInfoDialog

final class UnfollowResultConsumer
        implements e.c.c_2
{

    /**
     * Last step of unfollow. The status code reaches onUnfollowResult, where 0 lowers the fan
     * count by one.
     */
    private final ViewerInfoDialog viewer;

    private UnfollowResultConsumer(ViewerInfoDialog viewerinfodialog)
    {
        viewer = viewerinfodialog;
    }

    public static e.c.c_2 create(ViewerInfoDialog viewerinfodialog)
    {
        return new UnfollowResultConsumer(viewerinfodialog);
    }

    @Override
    @LambdaForm$Hidden
    public void call(Object obj)
    {
        viewer.onUnfollowResult((Integer)obj);
    }
}
