/*
 * Holds one AnchorInfoDialog and passes each emitted value, cast to Integer, to
 * AnchorInfoDialog.access$6600 together with that dialog. A non-Integer value throws
 * ClassCastException before the call.
 */
package com.bravero.module.live.video_player;

// Referenced classes of package com.bravero.module.live.video_player:
//            AnchorInfoDialog

final class FollowStatusConsumer
        implements rx.functions.Action1
{

    private final AnchorInfoDialog owner;

    private FollowStatusConsumer(AnchorInfoDialog anchorinfodialog)
    {
        owner = anchorinfodialog;
    }

    public static rx.functions.Action1 create(AnchorInfoDialog anchorinfodialog)
    {
        return new FollowStatusConsumer(anchorinfodialog);
    }

    @Override
    public void call(Object obj)
    {
        AnchorInfoDialog.access$6600(owner, (Integer)obj);
    }
}
