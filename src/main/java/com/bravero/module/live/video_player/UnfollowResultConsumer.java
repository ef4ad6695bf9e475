package com.bravero.module.live.video_player;

// Referenced classes of package com.bravero.module.live.video_player:
//            ViewerInfoDialog

final class UnfollowResultConsumer
        implements rx.functions.Action1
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

    public static rx.functions.Action1 create(ViewerInfoDialog viewerinfodialog)
    {
        return new UnfollowResultConsumer(viewerinfodialog);
    }

    @Override
    public void call(Object obj)
    {
        viewer.onUnfollowResult((Integer)obj);
    }
}
