package com.bravero.module.live.video_player;

import java.lang.invoke.LambdaForm$Hidden;

// Referenced classes of package com.bravero.module.live.video_player:
//            AnchorInfoDialog

final class FollowStatusConsumer
        implements e.c.c_2
{

    /**
     * Bound to one AnchorInfoDialog. Each emitted status goes to it, and a non-Integer value
     * throws ClassCastException.
     */
    private final AnchorInfoDialog owner;

    private FollowStatusConsumer(AnchorInfoDialog anchorinfodialog)
    {
        owner = anchorinfodialog;
    }

    public static e.c.c_2 create(AnchorInfoDialog anchorinfodialog)
    {
        return new FollowStatusConsumer(anchorinfodialog);
    }

    @Override
    @LambdaForm$Hidden
    public void call(Object obj)
    {
        AnchorInfoDialog.access$6600(owner, (Integer)obj);
    }
}
