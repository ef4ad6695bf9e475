package com.bravero.module.live.video_player;

// Referenced classes of package com.bravero.module.live.video_player:
//            ViewerInfoDialog

final class FollowResultConsumer
        implements rx.functions.Action1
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

    public static rx.functions.Action1 create(ViewerInfoDialog viewerinfodialog)
    {
        return new FollowResultConsumer(viewerinfodialog);
    }

    @Override
    public void call(Object obj)
    {
        viewer.onFollowResult((Integer)obj);
    }
}
