package com.bravero.module.live.video_player;

import java.lang.invoke.LambdaForm$Hidden;

// Referenced classes of package com.bravero.module.live.video_player:
//            AnchorInfoDialog

final class UnsubscribeStatusConsumer
        implements e.c.c_2
{

    /**
     * Bound to one AnchorInfoDialog. Each emitted unsubscribe status goes to it, and a non-Integer
     * value fails the cast.
     */
    private final AnchorInfoDialog owner;

    private UnsubscribeStatusConsumer(AnchorInfoDialog anchorinfodialog)
    {
        owner = anchorinfodialog;
    }

    public static e.c.c_2 create(AnchorInfoDialog anchorinfodialog)
    {
        return new UnsubscribeStatusConsumer(anchorinfodialog);
    }

    @Override
    @LambdaForm$Hidden
    public void call(Object obj)
    {
        AnchorInfoDialog.access$6800(owner, (Integer)obj);
    }
}
