/*
 * Runs on the main thread after observeUnfollow and passes the emitted status, cast to Integer, to
 * onUnfollowResult, which lowers the fan count and resets the follow button.
 */
package com.bravero.module.live.video_player;

// Referenced classes of package com.bravero.module.live.video_player:
//            ViewerInfoDialog

final class UnfollowResultConsumer
        implements rx.functions.Action1
{

    private final ViewerInfoDialog viewer;

    private UnfollowResultConsumer(ViewerInfoDialog viewer)
    {
        this.viewer = viewer;
    }

    public static rx.functions.Action1 create(ViewerInfoDialog viewer)
    {
        return new UnfollowResultConsumer(viewer);
    }

    @Override
    public void call(Object status)
    {
        viewer.onUnfollowResult((Integer)status);
    }
}
