package com.bravero.module.live.video_player;

// Referenced classes of package com.bravero.module.live.video_player:
//            ViewerInfoDialog

final class UnfollowObserver
        implements rx.functions.Action1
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

    public static rx.functions.Action1 create(ViewerInfoDialog viewerinfodialog)
    {
        return new UnfollowObserver(viewerinfodialog);
    }

    @Override
    public void call(Object obj)
    {
        viewer.observeUnfollow((Integer)obj);
    }
}
