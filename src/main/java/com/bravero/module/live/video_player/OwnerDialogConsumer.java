package com.bravero.module.live.video_player;

import android.content.DialogInterface;

import java.lang.invoke.LambdaForm$Hidden;

// Referenced classes of package com.bravero.module.live.video_player:
//            LiveAnchorInfoPanel

final class OwnerDialogConsumer
        implements e.c.c_2
{

    /**
     * Panel this callback reports to. It is fixed at creation, so each panel needs its own
     * instance from create.
     */
    private final LiveAnchorInfoPanel owner;

    private OwnerDialogConsumer(LiveAnchorInfoPanel anchorinfopanel)
    {
        owner = anchorinfopanel;
    }

    public static e.c.c_2 create(LiveAnchorInfoPanel anchorinfopanel)
    {
        return new OwnerDialogConsumer(anchorinfopanel);
    }

    @Override
    @LambdaForm$Hidden
    public void call(Object obj)
    {
        // The argument must be a DialogInterface, or the cast throws ClassCastException.
        LiveAnchorInfoPanel.access$7000(owner, (DialogInterface)obj);
    }
}
