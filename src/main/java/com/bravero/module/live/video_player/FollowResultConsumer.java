package com.bravero.module.live.video_player;

import java.lang.invoke.LambdaForm$Hidden;

// Referenced classes of package com.bravero.module.live.video_player:
//            ViewerInfoDialog

final class FollowResultConsumer
        implements e.c.c_2
{

    /**
     * Last step of follow. The status code reaches onFollowResult, where 0 raises the fan count by
     * one.
     */
    private final ViewerInfoDialog viewer;

    private FollowResultConsumer(ViewerInfoDialog viewerinfodialog)
    {
        viewer = viewerinfodialog;
    }

    public static e.c.c_2 create(ViewerInfoDialog viewerinfodialog)
    {
        return new FollowResultConsumer(viewerinfodialog);
    }

    @Override
    @LambdaForm$Hidden
    public void call(Object obj)
    {
        viewer.onFollowResult((Integer)obj);
    }
}
