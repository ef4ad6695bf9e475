/*
 * Runs on the main thread after observeFollow and passes the emitted status, cast to Integer, to
 * onFollowResult, which updates the fan count and follow button.
 */
package com.bravero.module.live.video_player;

// Referenced classes of package com.bravero.module.live.video_player:
//            ViewerInfoDialog

final class FollowResultConsumer
        implements rx.functions.Action1
{

    private final ViewerInfoDialog viewer;

    private FollowResultConsumer(ViewerInfoDialog viewer)
    {
        this.viewer = viewer;
    }

    public static rx.functions.Action1 create(ViewerInfoDialog viewer)
    {
        return new FollowResultConsumer(viewer);
    }

    @Override
    public void call(Object status)
    {
        viewer.onFollowResult((Integer)status);
    }
}
