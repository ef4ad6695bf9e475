/*
 * Receives the Integer status of an unsubscribe request and passes it to the captured
 * ViewerInfoDialog's observeUnfollow, which moves handling onto the main thread.
 */
package com.bravero.module.live.video_player;

// Referenced classes of package com.bravero.module.live.video_player:
//            ViewerInfoDialog

final class UnfollowObserver
        implements rx.functions.Action1
{

    private final ViewerInfoDialog viewer;

    private UnfollowObserver(ViewerInfoDialog viewer)
    {
        this.viewer = viewer;
    }

    public static rx.functions.Action1 create(ViewerInfoDialog viewer)
    {
        return new UnfollowObserver(viewer);
    }

    @Override
    public void call(Object status)
    {
        viewer.observeUnfollow((Integer)status);
    }
}
