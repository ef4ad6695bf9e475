/*
 * Receives the Integer status of a subscribe request and passes it to the captured
 * ViewerInfoDialog's observeFollow, which moves handling onto the main thread.
 */
package com.bravero.module.live.video_player;

// Referenced classes of package com.bravero.module.live.video_player:
//            ViewerInfoDialog

final class FollowObserver
        implements rx.functions.Action1
{

    private final ViewerInfoDialog viewer;

    private FollowObserver(ViewerInfoDialog viewer)
    {
        this.viewer = viewer;
    }

    public static rx.functions.Action1 create(ViewerInfoDialog viewer)
    {
        return new FollowObserver(viewer);
    }

    @Override
    public void call(Object status)
    {
        viewer.observeFollow((Integer)status);
    }
}
