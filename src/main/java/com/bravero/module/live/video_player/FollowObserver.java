package com.bravero.module.live.video_player;

// Referenced classes of package com.bravero.module.live.video_player:
//            ViewerInfoDialog

final class FollowObserver
        implements rx.functions.Action1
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

    public static rx.functions.Action1 create(ViewerInfoDialog viewerinfodialog)
    {
        return new FollowObserver(viewerinfodialog);
    }

    @Override
    public void call(Object obj)
    {
        viewer.observeFollow((Integer)obj);
    }
}
